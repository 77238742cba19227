// Stand-in for the Google Mobile Ads SDK's internal video options parcel.
package client;

import video.VideoSettings;

public final class VideoOptionsData {
    public final boolean startMuted;
    public final boolean customControls;
    public final boolean clickToExpand;

    public VideoOptionsData(VideoSettings settings) {
        startMuted = settings.startMuted;
        customControls = settings.customControls;
        clickToExpand = settings.clickToExpand;
    }
}
