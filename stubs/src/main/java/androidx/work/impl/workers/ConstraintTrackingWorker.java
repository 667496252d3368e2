// Stand-in for WorkManager's ConstraintTrackingWorker: ʿ is its lock, ˀ whether its constraints are unmet,
// ʻ() sets its future to retry, ˁ is that future.
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    /** The worker's outcomes that the stand-in sets itself. */
    public enum Result { RETRY }

    public final Object ʿ = new Object();
    public volatile boolean ˀ;
    public final SettableFuture<Object> ˁ = new SettableFuture<>();

    /** Asks for the work to be retried. */
    public void ʻ() {
        ˁ.set(Result.RETRY);
    }
}
