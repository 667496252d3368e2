/*
 * Walks the xml resource's events with a pull parser and remembers the text of the latest element.
 * A closing key tag sets the current key, and a closing value tag queues that key's value unless
 * the store already holds it. Queued values are applied together, after parsing ends or fails.
 */
package core.support.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Fills the configuration store that PreferenceReader reads with the defaults of an xml resource
 * (entry elements, each a key and a value). A value already stored is kept. Nothing is fetched
 * from a server.
 */
public class RemoteConfigHelper {

    private static final String TAG = "RemoteConfigHelper";

    public static void initRemoteConfig(Context context, boolean developerMode, int xmlRes) {
        SharedPreferences prefs = context.getSharedPreferences(PreferenceReader.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = null;
        String text = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // The text restarts at every opening tag, so an empty value element stores ""
                    // rather than the previous element's text.
                    text = "";
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = text;
                    } else if ("value".equals(parser.getName()) && key != null && !prefs.contains(key)) {
                        editor.putString(key, text);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Cannot read the config defaults", e);
        }
        // This is reached even after a parse error, so entries read before the error are still
        // saved.
        editor.apply();
        if (developerMode) {
            Log.d(TAG, "Defaults loaded: " + prefs.getAll().size() + " keys");
        }
    }
}
