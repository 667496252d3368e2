/*
 * Makes the lock fair and turns the timed tryLock into one that reports an interrupt as failure
 * instead of throwing it.
 */
package app.widget;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock that hands itself to the longest waiting thread, so the draw loop and the UI thread take
 * turns on the frame state.
 */
public class FairLock extends ReentrantLock {

    public FairLock() {
        super(true);
    }

    /** Waits up to the timeout; an interrupt while waiting counts as not getting the lock. */
    @Override
    public boolean tryLock(long timeout, TimeUnit unit) {
        try {
            return super.tryLock(timeout, unit);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared, so the calling thread still
            // sees the interrupt.
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
