/*
 * Wraps the "remote_config" preferences and parses every value from its stored string. Text is
 * trimmed before parsing, and an empty string gives the default.
 */
package core.support.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's remote configuration values, as RemoteConfigHelper stored them, by key.
 * A key with no value reads as false, 0 or "".
 */
public class PreferenceReader {

    /** The SharedPreferences file holding the configuration. */
    public static final String PREFS_NAME = "remote_config";

    private final SharedPreferences prefs;

    public PreferenceReader(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        // parseBoolean accepts "true" in any case; any other text, including "1", reads as false.
        return Boolean.parseBoolean(getString(key).trim());
    }

    public long getLong(String key) {
        String value = getString(key).trim();
        // Text that is not a number, such as "abc", throws NumberFormatException.
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    public double getDouble(String key) {
        String value = getString(key).trim();
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
