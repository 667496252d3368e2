// Stand-in for Play Core's Task: completes once with a result and then hands itself to its listeners.
package c.d.b.e.a.g;

public final class u2cf<T> {
    /** The listeners waiting for this task. */
    public final ListenerQueue<T> ʻ = new ListenerQueue<>();
    private boolean complete;
    private T result;

    synchronized void setResult(T value) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        result = value;
        complete = true;
        ʼ();
    }

    /** Hands the task to the waiting listeners if it is complete. */
    public void ʼ() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        ʻ.flush(this);
    }

    /** Whether the task completed successfully (the stand-in's tasks never fail). */
    public synchronized boolean ʿ() {
        return complete;
    }

    /** The failure, if any: the stand-in's tasks never fail. */
    public Exception ʽ() {
        // Play Core's tasks can instead be completed with an exception, which this then returns.
        return null;
    }

    /** The result. */
    public synchronized T ʾ() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        return result;
    }
}
