// Stand-in for the Firebase Remote Config SDK's string helper.
package com.google.android.gms.internal.ads;

public final class qB {
    /** Joins two strings. */
    public static String h(String first, String second) {
        return first + second;
    }
}
