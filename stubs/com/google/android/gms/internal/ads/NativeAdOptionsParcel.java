// Stand-in for the Google Mobile Ads SDK's internal native ad options parcel (the loader keeps it).
package com.google.android.gms.internal.ads;

import client.VideoOptionsData;

public final class NativeAdOptionsParcel {
    public final int version;
    public final int adChoicesPlacement;
    public final VideoOptionsData video;

    public NativeAdOptionsParcel(int version, boolean returnUrls, int imageOrientation, boolean multipleImages, int adChoicesPlacement,
            VideoOptionsData video, boolean customMute, int mediaAspectRatio, int swipeDirection, boolean tapsAllowed,
            int reserved) {
        this.version = version;
        this.adChoicesPlacement = adChoicesPlacement;
        this.video = video;
    }
}
