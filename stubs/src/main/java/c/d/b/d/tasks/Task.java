// Stand-in for Play services' Task, as the Play Games clients return it: complete from the start; listeners run
// on the main thread.
package c.d.b.d.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /** Adds a listener for the activity; it is called on the main thread. */
    public Task<T> ʻ(Activity activity, final OnCompleteListener<T> listener) {
        // The activity is ignored and the listener always runs; Play services removes a listener
        // added with an activity when that activity stops.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
