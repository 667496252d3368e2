// Stand-in for Play Core's logger: ʻ logs a formatted message at an android.util.Log priority.
package c.d.b.e.a.e;

import android.util.Log;

public final class ReviewLogger {
    public final String tag;

    public ReviewLogger(String tag) {
        this.tag = tag;
    }

    public void ʻ(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(format, args));
    }
}
