/*
 * Robolectric tests of the launcher list, the live preview, the set-wallpaper flow and the
 * wallpaper service engine. One ActivityController per test drives MainActivity: top() idles the
 * main looper and returns the fragment in the content container, and preview() sets the activity
 * up and opens the preview. runService builds MainService and one engine, so tests can follow
 * settings from the preview into the running wallpaper. Native graphics mode makes the render
 * buffer hold real pixels for greenDrawn to scan.
 */
package app.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import app.rain.*;
import editor.*;
import lwp.matrix.*;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import storage.SettingsStore;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperScreensTest {
  /**
   * Stored settings as JSON. "c" is the colour as a signed ARGB int: -65536 is 0xFFFF0000, which
   * the tests read back as Color.RED.
   */
  static final String STORED = "{\"c\":-65536,\"s\":30,\"a\":[\"A-Z\"],\"j\":0.2,\"r\":0.4,\"b\":-16777216}";
  /**
   * The controller is built but not created, so a test can write settings before calling setup.
   */
  ActivityController<MainActivity> ac = Robolectric.buildActivity(MainActivity.class);

  @After
  public void tearDown() {
    // Only an activity whose window is still attached is torn down; a test that never set it up
    // skips this step.
    if (ac.get().getWindow().getDecorView().isAttachedToWindow()) ac.pause().stop().destroy();
    // These statics outlive a test in the shared JVM. Clearing them keeps one test's service or
    // parked settings from leaking into the next.
    MainService.instance = null;
    BaseEditorFragment.pendingSettings = null;
  }

  Fragment top() {
    // Idles first so pending transactions and click effects finish before the lookup.
    shadowOf(Looper.getMainLooper()).idle();
    return ac.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
  }

  View view(int id) {
    return top().getView().findViewById(id);
  }

  LiveWallpaperPreviewFragment preview() {
    ac.setup();
    top().getView().findViewWithTag("wa").performClick();
    return (LiveWallpaperPreviewFragment) top();
  }

  String label() {
    return ((TextView) view(R.id.button)).getText().toString();
  }

  MainService runService() {
    MainService service = Robolectric.setupService(MainService.class);
    WallpaperService.Engine engine = service.onCreateEngine();
    engine.onCreate(engine.getSurfaceHolder());
    return service;
  }

  @Test
  public void settingsScreenRatesAndShares() {
    Activity activity = ac.setup().get();
    assertEquals("Matrix Rain", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
    View list = view(android.R.id.list);
    assertEquals(3, ((ViewGroup) list).getChildCount());
    // Sends insets of 10 at the top and 24 at the bottom; the list is expected to take the bottom
    // system-bar inset as its bottom margin.
    ViewCompat.dispatchApplyWindowInsets(list, new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), androidx.core.graphics.Insets.of(0, 10, 0, 24)).build());
    assertEquals(24, ((ViewGroup.MarginLayoutParams) list.getLayoutParams()).bottomMargin);

    // The rate row opens the market details link. The share row wraps an ACTION_SEND intent in a
    // chooser, and the chooser's title and the send intent's text and subject are checked.
    list.findViewWithTag("ar").performClick();
    assertEquals("market://details?id=lwp.matrix", shadowOf(activity).getNextStartedActivity().getDataString());
    list.findViewWithTag("ah").performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals("Share Matrix Rain", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Matrix Rain: falling characters on your home screen. https://play.google.com/store/apps/details?id=lwp.matrix&referrer=utm_source%3Dahm", send.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("Matrix Rain", send.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  @Test
  public void previewRendersPausesAndStops() throws Exception {
    LiveWallpaperPreviewFragment preview = preview();
    assertEquals("Set wallpaper", label());
    RainView view = preview.previewHelper.view;
    RenderThread thread = view.renderThread;
    // The surface callbacks are called by hand with the buffer's size to start drawing; greenDrawn
    // then polls until the rain appears.
    view.surfaceCreated(view.getHolder());
    view.surfaceChanged(view.getHolder(), 0, view.buffer.getWidth(), view.buffer.getHeight());
    assertTrue(greenDrawn(view.buffer));
    // Pausing and resuming the activity must pause and resume the render thread.
    ac.pause();
    assertTrue(thread.paused);
    ac.resume();
    assertFalse(thread.paused);
    // Back returns to the settings list and must also end the render thread.
    ac.get().getOnBackPressedDispatcher().onBackPressed();
    assertTrue(top() instanceof WallpaperSettingsFragment);
    assertFalse(thread.isAlive());
  }

  @Test
  public void storedSettingsRowOpensThemAndEditsSurviveRecreation() {
    // Settings written before setup make the list show an extra row, at index 1, that opens them.
    new SettingsStore(ac.get(), 1).write(STORED);
    ac.setup();
    TextView row = (TextView) ((ViewGroup) view(android.R.id.list)).getChildAt(1);
    assertEquals("Edit saved wallpaper", row.getText().toString());
    row.performClick();
    RainConfig config = ((LiveWallpaperPreviewFragment) top()).previewHelper.view.config;
    assertEquals(Color.RED, config.paint.getColor());
    config.paint.setColor(Color.BLUE);
    // Recreation must keep the unsaved blue edit, so the preview has to save and restore its
    // config across it.
    ac.recreate();
    assertEquals(Color.BLUE, ((LiveWallpaperPreviewFragment) top()).previewHelper.view.config.paint.getColor());
  }

  @Test
  public void setWallpaperParksSettingsAndStoresThemOnResult() throws Exception {
    LiveWallpaperPreviewFragment preview = preview();
    // The button asks the system live-wallpaper changer for MainService and parks the current
    // settings in a static JSONObject. The parked colour is the default green.
    view(R.id.button).performClick();
    Intent request = shadowOf(ac.get()).getNextStartedActivity();
    assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", request.getAction());
    assertEquals(new ComponentName(ac.get(), MainService.class), request.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    JSONObject parked = BaseEditorFragment.pendingSettings;
    assertEquals(Color.GREEN, parked.getInt("c"));

    MainService service = runService();
    // A service started while settings are parked already draws with them, before any result
    // arrives.
    assertEquals(Color.GREEN, service.controller.view.config.paint.getColor());
    // RESULT_OK clears the parked settings and stores them. It also swaps in WallpaperSetFragment,
    // whose button then reads "Apply settings".
    shadowOf(ac.get()).receiveResult(request, Activity.RESULT_OK, null);
    assertNull(BaseEditorFragment.pendingSettings);
    assertEquals(parked.toString(), AppUtils.loadSettings(service).toString());
    assertTrue(top().getChildFragmentManager().getFragments().get(0) instanceof WallpaperSetFragment);
    assertEquals("Apply settings", label());
  }

  @Test
  public void missingActivitiesFallBack() {
    preview();
    // With activity checking on, a start with no matching activity fails, so the first click shows
    // the failure toast. Once the chooser and web intents resolve, the button falls back to the
    // chooser and the rate row to the web store link.
    shadowOf(ac.get().getApplication()).checkActivities(true);
    view(R.id.button).performClick();
    assertEquals("Failed to preview and set live wallpaper.", ShadowToast.getTextOfLatestToast());
    Intent chooser = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=lwp.matrix"));
    shadowOf(ac.get().getPackageManager()).addResolveInfoForIntent(chooser, new ResolveInfo());
    shadowOf(ac.get().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
    view(R.id.button).performClick();
    assertEquals(chooser.getAction(), shadowOf(ac.get()).getNextStartedActivity().getAction());
    ac.get().getOnBackPressedDispatcher().onBackPressed();
    top().getView().findViewWithTag("ar").performClick();
    assertEquals(web.getData(), shadowOf(ac.get()).getNextStartedActivity().getData());
  }

  @Test
  public void runningWallpaperTakesAppliedSettings() {
    // When the service is already running, the preview button reads "Apply settings". Clicking it
    // copies the colour, ranges and size into the live config and into storage, and swaps in
    // WallpaperSetFragment.
    MainService service = runService();
    RainConfig edited = preview().previewHelper.view.config;
    assertEquals("Apply settings", label());
    edited.paint.setColor(Color.YELLOW);
    edited.ranges.add(new CharRange("a-f"));
    edited.setTextSize(40, false);
    view(R.id.button).performClick();
    RainConfig live = service.controller.view.config;
    assertEquals(Color.YELLOW, live.paint.getColor());
    assertEquals(edited.getRangeLabels(), live.getRangeLabels());
    assertEquals(40f, live.paint.getTextSize(), 1e-6);
    assertEquals(Color.YELLOW, AppUtils.loadSettings(service).optInt("c"));
    assertTrue(top().getChildFragmentManager().getFragments().get(0) instanceof WallpaperSetFragment);
  }

  @Test
  public void serviceEngineRunsStoredSettingsPausesAndStops() {
    MainService service = Robolectric.setupService(MainService.class);
    // Settings written before the engine is created are the ones that engine draws with.
    new SettingsStore(service, 1).write(STORED);
    WallpaperService.Engine engine = service.onCreateEngine();
    engine.onCreate(engine.getSurfaceHolder());
    RenderThread thread = service.controller.view.renderThread;
    assertEquals(Color.RED, thread.view.config.paint.getColor());
    // Hiding pauses the thread. Destroying the engine clears the controller and ends the thread,
    // and destroying the service clears the static instance.
    engine.onVisibilityChanged(false);
    assertTrue(thread.paused);
    engine.onDestroy();
    assertNull(service.controller);
    assertFalse(thread.isAlive());
    service.onDestroy();
    assertNull(MainService.instance);
  }

  /**
   * The render thread draws on its own schedule, so this scans every pixel for exact green up to
   * 100 times, sleeping 100 ms after each failed pass, about 10 s in all.
   */
  static boolean greenDrawn(Bitmap buffer) throws InterruptedException {
    for (int tries = 0; tries < 100; tries++, Thread.sleep(100))
      for (int x = 0; x < buffer.getWidth(); x++)
        for (int y = 0; y < buffer.getHeight(); y++) if (buffer.getPixel(x, y) == Color.GREEN) return true;
    return false;
  }
}
