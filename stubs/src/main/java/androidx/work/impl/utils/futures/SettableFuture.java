// Stand-in for WorkManager's SettableFuture: a future completed by set, or by ˉ from another future.
package androidx.work.impl.utils.futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableFuture<V> extends CompletableFuture<V> implements ListenableFuture<V> {

    public boolean set(V value) {
        return complete(value);
    }

    @Override
    public void addListener(final Runnable listener, Executor executor) {
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }

    /** Completes this future as the given one completes (setFuture). */
    public boolean ˉ(final ListenableFuture<? extends V> future) {
        // Only isDone is checked, so a later set still completes this future; in WorkManager, a
        // pending setFuture makes set return false.
        if (isDone()) {
            return false;
        }
        future.addListener(() -> {
            try {
                complete(future.get());
            } catch (ExecutionException e) {
                completeExceptionally(e.getCause());
            } catch (InterruptedException | CancellationException e) {
                cancel(false);
            }
        }, Runnable::run);
        return true;
    }
}
