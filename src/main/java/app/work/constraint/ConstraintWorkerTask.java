/*
 * Runs one step while holding the worker's lock: if the worker's flag is set, it calls one worker
 * method, and otherwise it passes the stored future to a member of the worker.
 */
package app.work.constraint;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkerTask implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final ListenableFuture completer;

    public ConstraintWorkerTask(ConstraintTrackingWorker worker, ListenableFuture completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        synchronized (worker.ʿ) {
            if (worker.ˀ) {
                worker.ʻ();
            }
            else {
                worker.ˁ.ˉ(completer);
            }
        }
    }
}
