package ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

public final class UiUtils {
  private UiUtils() {}

  /** The preview runs full screen: the system bars hide while on, and come back when off. */
  public static void setPreviewMode(Fragment fragment, boolean on) {
    Window window = fragment.requireActivity().getWindow();
    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
    controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    if (on) controller.hide(WindowInsetsCompat.Type.systemBars());
    else controller.show(WindowInsetsCompat.Type.systemBars());
  }

  public static void show(View view) {
    view.setVisibility(View.VISIBLE);
  }

  /** The store app's page of the package, or the web page when no app takes it. */
  public static void openStorePage(Context context, String packageName) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException e) {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }
}
