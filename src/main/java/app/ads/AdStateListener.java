/*
 * Callbacks through which a native ad reports state changes and view destruction, plus a JSON
 * export.
 */
package app.ads;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public interface AdStateListener {
    JSONObject toJson();

    void onAdViewDestroyed(Fragment inner, NativeAd nativeAd);

    void onAdStateChanged(NativeAd ad, boolean reused, Fragment adFragment, View v);
}
