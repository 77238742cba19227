package editor;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import lwp.matrix.R;

/** Tells that the wallpaper is set (or took the new settings). */
public class WallpaperSetFragment extends DialogFragment {
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(requireActivity()).setTitle(R.string.app_name).setMessage(R.string.wallpaper_set).setPositiveButton(android.R.string.ok, null).create();
  }
}
