// Stand-in for the Google Mobile Ads SDK's video options builder.
package video;

public final class VideoSettings {
    public boolean startMuted = true;
    public boolean customControls;
    public boolean clickToExpand;
}
