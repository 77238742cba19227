/*
 * Runs a RemoteConfigUpdater against a local HTTP server whose realtime path announces a template
 * version and whose template path returns a versioned template, counting each fetch. The updater's
 * executor is wrapped to count scheduled and finished steps, so awaitIdle can tell when the retry
 * chain has ended. Messages arrive through a real connection or as in-memory streams. The tests
 * then check the cached version, the config values, the number of fetches and the errors the
 * listeners receive.
 */
package app.remoteconfig;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.widget.TextView;

import app.ads.InterstitialCache;

import com.sun.net.httpserver.HttpServer;

import config.ConfigValues;
import configerror.ConfigException;
import configerror.ConfigParseException;
import configfetch.ConfigFetchClient;
import configlistener.ConfigUpdateListener;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import lwp.matrix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
  private HttpServer server;
  /**
   * fetches counts template requests; scheduled and ran count the executor steps handed in and
   * completed.
   */
  private final AtomicInteger fetches = new AtomicInteger();
  private final AtomicInteger scheduled = new AtomicInteger();
  private final AtomicInteger ran = new AtomicInteger();
  /**
   * Volatile because the server's handler thread reads it while a test may replace it on its own
   * thread.
   */
  private volatile String template = "{\"templateVersion\":5,\"entries\":{\"iT\":\"7\",\"ic\":\"G3\"}}";
  private final List<ConfigException> errors = new ArrayList<>();
  private final ConfigUpdateListener listener = errors::add;
  private SharedPreferences preferences;
  private RemoteConfigUpdater updater;
  private ScheduledThreadPoolExecutor executor;

  @Before
  public void setUp() throws Exception {
    ConfigValues.values.clear();
    // Port 0 lets the system pick a free port, which url() reads back.
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/template", exchange -> {
      fetches.incrementAndGet();
      byte[] body = template.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.createContext("/realtime", exchange -> {
      byte[] body = "{\"latestTemplateVersionNumber\": 5}\n".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    preferences = RuntimeEnvironment.getApplication().getSharedPreferences("remoteConfigPrefs", Context.MODE_PRIVATE);
    // afterExecute runs after each task, even one that threw, so the two counts meet once every
    // scheduled step has ended.
    executor = new ScheduledThreadPoolExecutor(1) {
      @Override public ScheduledFuture<?> schedule(Runnable r, long delay, TimeUnit unit) {
        scheduled.incrementAndGet();
        return super.schedule(r, delay, unit);
      }

      @Override protected void afterExecute(Runnable r, Throwable t) {
        ran.incrementAndGet();
      }
    };
    updater = new RemoteConfigUpdater();
    updater.store = new HashSet<>(List.of(listener));
    updater.addon = new ConfigFetchClient(preferences, url("/template"));
    updater.callbackSink = listener;
    updater.executor = executor;
    // nextInt always returns 0, so every value the updater draws from it is 0 and runs repeat the
    // same way.
    updater.random = new Random() {
      @Override public int nextInt(int bound) { return 0; }
    };
  }

  @After
  public void tearDown() {
    executor.shutdownNow();
    server.stop(0);
  }

  private String url(String path) {
    return "http://localhost:" + server.getAddress().getPort() + path;
  }

  /** A step schedules the next try before it ends, so all steps have run once the counts meet. */
  private void awaitIdle() throws InterruptedException {
    // Polls at most 1000 times at 20 ms, about 20 seconds, before the assertion reports steps
    // still pending.
    for (int i = 0; i < 1000 && ran.get() < scheduled.get(); i++) Thread.sleep(20);
    assertEquals(scheduled.get(), ran.get());
  }

  private void parse(String stream) throws Exception {
    updater.parseConfigStream(new ByteArrayInputStream(stream.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void realtimeUpdateFetchesNewerTemplateAndItsValuesAreRead() throws Exception {
    updater.connection = new URL(url("/realtime")).openConnection();
    updater.listenForUpdates();
    awaitIdle();
    // The announced 5 is above the cached 0, so the template is fetched and its version 5 is
    // cached.
    assertEquals(5, preferences.getLong("last_template_version", 0));
    // The template's entries become readable config values: iT gives 7 rather than the default 3,
    // and ic becomes the interstitial key spec.
    assertEquals(7, ConfigValues.getInt(3, "iT"));
    assertEquals("G3", new InterstitialCache(RuntimeEnvironment.getApplication()).getKeySpec());
    assertEquals(30, ConfigValues.getInt(30, "im"));
    assertTrue(errors.isEmpty());
  }

  @Test
  public void olderTemplateIsTriedThreeTimesThenEveryListenerHears() throws Exception {
    template = "{\"templateVersion\":4}";
    parse("{\"latestTemplateVersionNumber\": 5}\n");
    awaitIdle();
    // A template older than the announced version counts as a failed try; after three tries, every
    // listener gets one error with this message.
    assertEquals(3, fetches.get());
    assertEquals(1, errors.size());
    assertEquals("Unable to fetch the latest version of the template.", errors.get(0).getMessage());
  }

  @Test
  public void versionNotAboveCachedFetchesNothing() throws Exception {
    // The cached 5 equals the announced 5, and only a higher version is fetched.
    preferences.edit().putLong("last_template_version", 5).commit();
    parse("{\"latestTemplateVersionNumber\": 5}\n");
    awaitIdle();
    assertEquals(0, fetches.get());
  }

  @Test
  public void malformedMessageTellsListenersAndReadingGoesOn() throws Exception {
    // The first message lacks a value and reaches the listeners as a ConfigParseException. The
    // second, split over two lines, is still read whole and fetched once.
    parse("{\"latestTemplateVersionNumber\": }\n{\"latestTemplateVersionNumber\":\n 5}\n");
    awaitIdle();
    assertEquals(1, errors.size());
    assertTrue(errors.get(0) instanceof ConfigParseException);
    assertEquals(1, fetches.get());
  }

  @Test
  public void featureDisabledAndNoListenersStopReading() throws Exception {
    // The disabled flag gives the listeners one error and ends reading, so the version after it in
    // the same stream fetches nothing. A second stream, read with the listener set emptied, is not
    // acted on either.
    parse("{\"featureDisabled\": true}\n{\"latestTemplateVersionNumber\": 5}\n");
    ((HashSet<?>) updater.store).clear();
    parse("{\"latestTemplateVersionNumber\": 5}\n");
    awaitIdle();
    assertEquals(1, errors.size());
    assertEquals(0, fetches.get());
  }

  @Test
  public void overlayViewAndWindowParameters() {
    Context context = RuntimeEnvironment.getApplication();
    // Kind 0 builds an overlay: addon holds a TextView with id message, and settings holds its
    // window parameters.
    RemoteConfigUpdater overlay = new RemoteConfigUpdater(context, 0);
    assertEquals(R.id.message, ((TextView) overlay.addon).getId());
    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) overlay.settings;
    assertEquals("RemoteConfigUpdater", lp.getTitle().toString());
    assertEquals(1002, lp.type);
    assertEquals(context.getPackageName(), lp.packageName);
    assertEquals(PixelFormat.TRANSLUCENT, lp.format);
    assertEquals(R.style.OverlayAnimation, lp.windowAnimations);
    // These flags keep the overlay from taking focus or touches, so input goes to the windows
    // below it.
    assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, lp.flags);
    assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, lp.width);
  }
}
