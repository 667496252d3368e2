// Stand-in for Guava's ListenableFuture: a Future that runs listeners once it is done.
package c.d.c.a.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface u2ba<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
