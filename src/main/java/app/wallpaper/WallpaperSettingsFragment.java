/*
 * Builds the main settings screen and wires its rows. The "wa" row opens the preview, "ar" rates
 * the app and "ah" shares it. An extra row for editing settings appears only when a named
 * subdirectory of the app's files directory exists. The fragment also reacts to native ad state by
 * attaching and showing an ad unit, and it describes itself through toJson.
 */
package app.wallpaper;

import ui.UiUtils;


import util.AppUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.ads.AdStateListener;
import app.ads.NativeAd;

import app.colorpicker.InsetsListener;

import java.io.File;

import lwp.matrix.MainService;
import lwp.matrix.R;

import org.json.JSONObject;

public class WallpaperSettingsFragment extends Fragment implements AdStateListener {
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_settings, container, false);
    Toolbar toolbar = root.findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.app_name);
    // The list is inflated into the toolbar's grandparent, so the layout must nest the toolbar two
    // levels below that container.
    ViewGroup parent = (ViewGroup) toolbar.getParent().getParent();
    inflater.inflate(R.layout.settings_list, parent, true);
    View content = parent.findViewById(android.R.id.list);
    ViewCompat.setOnApplyWindowInsetsListener(content, new InsetsListener());
    return root;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    view.findViewWithTag("wa").setOnClickListener(new FragmentClickListener(this, 0));
    view.findViewWithTag("ar").setOnClickListener(new RateShareClickListener(0));
    view.findViewWithTag("ah").setOnClickListener(new RateShareClickListener(1));
    File dir = view.getContext().getFilesDir();
    // dir stays null when getFilesDir returns null. Otherwise it becomes the named subdirectory,
    // whose existence is tested below.
    if (dir == null) dir = null;
    else if (!TextUtils.isEmpty("6104597701556821")) dir = new File(dir, "6104597701556821");
    // The extra entry is only added when this directory exists.
    if (dir != null && dir.exists()) {
      MainService service = MainService.instance;
      // The label depends on whether the wallpaper service has a controller. A click uses index 1,
      // which opens the preview with the "e" argument.
      SettingsRows.add("title", service != null && service.controller != null ? R.string.edit_running : R.string.edit_stored, "parent", view.findViewWithTag("wa").getParent(), "click", new FragmentClickListener(this, 1));
    }
  }

  @Override
  public final void onAdViewDestroyed(Fragment fragment, NativeAd unit) {
    // The ad container is made visible only when a unit is given, and fragment.getView() must be
    // non-null at that point.
    if (unit != null) UiUtils.show(fragment.getView().findViewById(R.id.ad_view_container));
  }

  @Override
  public final void onAdStateChanged(NativeAd unit, boolean unitReused, Fragment fragment, View container) {
    if (unit != null) {
      // The unit is attached to the container before it is shown, and unitReused is passed through
      // to attach.
      unit.attach(fragment, (ViewGroup) container, unitReused);
      unit.show(fragment);
    }
  }

  @Override
  public final JSONObject toJson() {
    // Describes this screen as the key/value pairs p = "a" and i = 1.
    return AppUtils.jsonOf("p", "a", "i", 1);
  }
}
