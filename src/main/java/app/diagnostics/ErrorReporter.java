/*
 * Logs handled errors at error level, with their stack trace and under a fixed tag, through one
 * shared instance created when the class loads.
 */
package app.diagnostics;

import android.util.Log;

/**
 * Reports errors the app survives (a bitmap that did not fit in memory, say) to the log.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable throwable) {
        Log.e(TAG, "Handled error", throwable);
    }
}
