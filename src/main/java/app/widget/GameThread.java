package app.widget;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runnable that drives the frame loop of a view.
 */
public abstract class GameThread implements Runnable {

    /**
     * The frame loop clears queued events under frameLock and posts a redraw. It then sleeps out
     * the rest of a 22 ms slot (1000 / 45 in integer math), so it runs at most about 45 frames per
     * second.
     */
    public FairLock frameLock = new FairLock();

    /**
     * The view that is redrawn each frame.
     */
    public View view;

    public float scale;
    public float viewWidth;
    public float viewHeight;

    /**
     * Whether the frame loop keeps running.
     */
    public boolean running;

    /** Used to figure out elapsed time between frames */
    public long lastFrameTime;

    /**
     * The sprites to update.
     */
    public ArrayList<BackgroundSprite> sprites;

    /**
     * The thread running the frame loop.
     */
    public Thread thread = null;
    public FairLock listLock = new FairLock();
    public ArrayList<Message> messages;
    public ArrayList<MotionEvent> touchEvents;

    public GameThread(Context context, View view) {
        this.view = view;

        // -1 means "no size yet". GameView.onDraw skips drawing until it becomes non-negative.
        scale = -1;
        viewWidth = 0;
        viewHeight = 0;

        sprites = null;

        // Initialize a new list of sprites
        sprites = new ArrayList<BackgroundSprite>();

        // messages and touchEvents are still null at this point, so this call recycles nothing.
        recycleAll();
        messages = new ArrayList<Message>();
        touchEvents = new ArrayList<MotionEvent>();
    }

    @Override
    public void run() {
        try {
            while (running) {
                // Get the time we start updating the game
                long updateStart = System.currentTimeMillis();

                frameLock.lock();
                try {
                    clearEvents();
                    lastFrameTime = System.currentTimeMillis();
                } finally {
                    frameLock.unlock();
                }

                view.postInvalidate();

                // How long did that update take?
                long updateLength = System.currentTimeMillis() - updateStart;

                // A pass that took 22 ms or more is followed at once by the next, with no
                // catch-up.
                if (updateLength < (1000 / 45)) {
                    Thread.sleep((1000 / 45 /* target 45 fps */) - updateLength);
                }
            }
        } catch (InterruptedException ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Recycles both lists and then drops them. After this they are null and new touches are
     * ignored.
     */
    public final void recycleAll() {
        // Clear all messages currently in the message list.
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).recycle();
            }
            messages = null;
        }
        if (touchEvents != null) {
            for (int i = 0; i < touchEvents.size(); i++) {
                touchEvents.get(i).recycle();
            }
            touchEvents = null;
        }
    }

    /**
     * Every queued event is recycled and discarded unhandled. listLock keeps onTouchEvent from
     * adding events during the clear.
     */
    public final void clearEvents() {
        listLock.lock();
        try {
            // Clear all messages currently in the message list.
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).recycle();
            }
            messages.clear();
            for (int i = 0; i < touchEvents.size(); i++) {
                touchEvents.get(i).recycle();
            }
            touchEvents.clear();
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Waits until the current frame has finished.
     */
    public void syncFrame(boolean destroy) {
        // Only takes and releases frameLock and the view monitor, so it returns once any frame
        // holding them has finished.
        frameLock.lock();
        try {
            synchronized (view) {
                // don't render if not running
                if (!running) {
                    return;
                }

            }
        } finally {
            frameLock.unlock();
        }
    }

    /**
     * Stop the animation
     */
    public void stopThread() {
        // Sets running false, then interrupts to wake a sleeping loop and joins. An interrupt of
        // the caller just retries the join, so this never returns before the loop ends.
        if (thread == null) {
            return;
        }

        boolean retry = true;
        running = false;
        while (retry) {
            try {
                thread.interrupt();
                thread.join();
                retry = false;
            } catch (InterruptedException ignore) {
            }
        }

        thread = null;
    }

}
