package app.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Manages the user's ad consent.
 */
public interface ConsentManager {

    /** Loads the consent dialog and shows it. */
    void loadAndShowConsentDialog(Activity from, ConsentListener cl);


    /** Shows the consent dialog. */
    void showConsentDialog(Activity activity, ConsentListener cl);

    /** Checks whether personalized ads may be shown. */
    boolean canShowPersonalizedAds(Context ctx);
}
