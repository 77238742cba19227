package fragments;

import navigation.Navigator;

/** The name OptionClickListener reaches Navigator.show by. */
public final class FragmentUtil extends Navigator {
  private FragmentUtil() {
    super(null);
  }
}
