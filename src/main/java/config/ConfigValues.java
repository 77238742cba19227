package config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remote config values: those of the last fetched template, else the default given. */
public final class ConfigValues {
    /** Filled by the fetch client when a template is fetched. */
    public static final Map<String, String> values = new ConcurrentHashMap<>();

    public static int getInt(int defaultValue, String key) {
        String value = values.get(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
