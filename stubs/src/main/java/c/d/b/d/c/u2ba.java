// Stand-in for the Play services / mobile ads utility class: checks, error logging and component enabling.
package c.d.b.d.c;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.util.Log;

public final class u2ba {
    public static final String TAG = "Ads";

    private u2ba() {
    }

    /** Sets the component's enabled state (a PackageManager COMPONENT_ENABLED_STATE_*) if it differs. */
    public static void y(PackageManager packageManager, ComponentName component, int state) {
        try {
            if (packageManager.getComponentEnabledSetting(component) != state) {
                packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
            }
        } catch (IllegalArgumentException notDeclared) {
            // the component belongs to the library, which this build does not hold
            Log.w(TAG, "No component " + component.getClassName());
        }
    }

    /** Logs an error. */
    public static void b3(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Logs a warning. */
    public static void O2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    /** Throws IllegalStateException with the message unless the state holds. */
    public static void ˢ(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Returns the value; throws NullPointerException with the message if it is null. */
    public static <T> T b1(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Returns the value; throws NullPointerException if it is null. */
    public static <T> T f2(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
