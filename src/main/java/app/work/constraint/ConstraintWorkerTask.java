package app.work.constraint;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import c.d.c.a.a.u2ba;

public class ConstraintWorkerTask implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final u2ba completer;

    public ConstraintWorkerTask(ConstraintTrackingWorker worker, u2ba completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // The flag is read and acted on while holding the worker's lock, so the check and either
        // branch happen under that one lock.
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
