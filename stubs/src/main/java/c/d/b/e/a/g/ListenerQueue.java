// Stand-in for Play Core's task listener queue: listeners wait here until their task completes.
package c.d.b.e.a.g;

import java.util.ArrayList;
import java.util.List;

public final class ListenerQueue<T> {
    private final List<u2c0<T>> pending = new ArrayList<>();

    /** Adds a listener; it runs at the next flush of a completed task. */
    public synchronized void ʺ(u2c0<T> registration) {
        pending.add(registration);
    }

    synchronized void flush(u2cf<T> task) {
        for (u2c0<T> registration : pending) {
            registration.deliver(task);
        }
        pending.clear();
    }
}
