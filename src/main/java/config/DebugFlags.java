package config;

/** Build switches. */
public final class DebugFlags {
    /** Registers the test devices with the ad SDK (Admob.initialize). */
    public static boolean testDevicesEnabled;
}
