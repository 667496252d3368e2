// Stand-in for Play Core's TaskExecutors: ʺ runs listeners on the main thread.
package c.d.b.e.a.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class u2be {
    public static final Executor ʺ = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private u2be() {
    }
}
