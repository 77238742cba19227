// Stand-in for the Firebase Remote Config SDK's fetch client: a real HTTP GET of the config template
// (JSON: "templateVersion" and "entries") from templateUrl, a setting of the caller's.
package configfetch;

import android.content.SharedPreferences;

import config.ConfigValues;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetchClient {
    public final Metadata metadata;
    public final String templateUrl;

    public ConfigFetchClient(SharedPreferences preferences, String templateUrl) {
        this.metadata = new Metadata(preferences);
        this.templateUrl = templateUrl;
    }

    /** Fetches the template, activates its values and keeps its version; returns the version. */
    public long fetch() throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(templateUrl).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject template = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject entries = template.optJSONObject("entries");
            for (Iterator<String> keys = entries == null ? null : entries.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                ConfigValues.values.put(key, entries.getString(key));
            }
            long version = template.getLong("templateVersion");
            metadata.preferences.edit().putLong("last_template_version", version).commit();
            return version;
        } finally {
            connection.disconnect();
        }
    }

    public static final class Metadata {
        public final SharedPreferences preferences;

        Metadata(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
