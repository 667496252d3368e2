// Stand-in for Play Core's completion listener registration: a listener and the executor it runs on.
package c.d.b.e.a.g;

import java.util.concurrent.Executor;

public final class u2c0<T> {
    public final Executor executor;
    public final u2ba<T> listener;

    public u2c0(Executor executor, u2ba<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void deliver(final u2cf<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.ʺ(task);
            }
        });
    }
}
