package app.widget;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock that hands itself to the longest waiting thread, so the draw loop and the UI thread take
 * turns on the frame state.
 */
public class FairLock extends ReentrantLock {

    public FairLock() {
        super(true);
    }
}
