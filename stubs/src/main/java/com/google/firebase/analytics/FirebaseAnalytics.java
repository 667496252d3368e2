// Stand-in for Firebase Analytics: logged events are kept in memory (one instance per application) and logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";
    private static final Map<Context, FirebaseAnalytics> instances = new WeakHashMap<>();

    /** The measurement client; its ˆ sets a user property. */
    public final MeasurementClient ʺ = new MeasurementClient();
    /** Every logged event, oldest first: name and a copy of its parameters. */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FirebaseAnalytics analytics = instances.get(app);
        if (analytics == null) {
            analytics = new FirebaseAnalytics();
            instances.put(app, analytics);
        }
        return analytics;
    }

    public void logEvent(String name, Bundle params) {
        // Accepts any name and parameters and keeps events only in memory and the log; Firebase
        // Analytics checks names and parameters and uploads events to its servers.
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (events) {
            events.add(Pair.create(name, copy));
        }
        Log.d(TAG, "logEvent " + name + " " + copy);
    }
}
