// Stand-in for Firebase Analytics' measurement client: user properties are kept in memory and logged.
package com.google.firebase.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MeasurementClient {
    /** User properties by name; a null value removes the property. */
    public final Map<String, Object> userProperties = new HashMap<>();

    /** Sets the user property name to value (null clears it); origin and the flag are not used here. */
    public synchronized void ˆ(String origin, String name, Object value, boolean flag) {
        // Names and values are not checked here, unlike Firebase, which limits user property name
        // and value lengths.
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.d(FirebaseAnalytics.TAG, "setUserProperty " + name + "=" + value);
    }
}
