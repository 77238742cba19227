package navigation;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Opens screens in the activity's content and dialogs over a fragment. The trailing arguments
 * are key, value pairs that become the fragment's arguments.
 */
public class Navigator {
  public final FragmentActivity activity;

  public Navigator(FragmentActivity activity) {
    this.activity = activity;
  }

  /** Replaces the content with fragment; unless root, Back returns to the current screen. */
  public final void open(boolean root, Fragment fragment, Object... args) {
    fragment.setArguments(bundleOf(args));
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment);
    if (!root) transaction.addToBackStack(null);
    transaction.commit();
  }

  /** Shows a dialog fragment as a child of host, which it reaches as its parent fragment. */
  public static void show(Fragment fragment, Fragment host, Object... args) {
    fragment.setArguments(bundleOf(args));
    ((DialogFragment) fragment).show(host.getChildFragmentManager(), null);
  }

  static Bundle bundleOf(Object... args) {
    Bundle bundle = new Bundle();
    for (int i = 0; i < args.length; i += 2) {
      Object value = args[i + 1];
      if (value instanceof Integer) bundle.putInt((String) args[i], (Integer) value);
      else if (value instanceof Boolean) bundle.putBoolean((String) args[i], (Boolean) value);
      else bundle.putCharSequence((String) args[i], (CharSequence) value);
    }
    return bundle;
  }
}
