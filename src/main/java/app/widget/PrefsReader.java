/*
 * Looks up a flag by its hashed key and matches the stored string against the hashes of "1" and
 * "0". Because hashes cannot be reversed, anything else, including a missing entry, falls back to
 * defValue.
 */
package app.widget;

import android.content.SharedPreferences;

/**
 * Reads flags that were stored with PrefCodec: the key and the value ("1" or "0") are both
 * encoded, and the stored value is compared with the encoded forms.
 */
public class PrefsReader {

    private final SharedPreferences prefs;

    public PrefsReader(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the stored flag, or defValue when nothing (or neither encoded "1" nor "0") is stored. */
    public boolean getBoolean(String key, boolean defValue) {
        String value = prefs.getString(PrefCodec.encode(key), null);
        // Both hashes are recomputed on every call.
        if (PrefCodec.encode(PrefCodec.numberFormat.format(1)).equals(value)) {
            return true;
        }
        if (PrefCodec.encode(PrefCodec.numberFormat.format(0)).equals(value)) {
            return false;
        }
        return defValue;
    }
}
