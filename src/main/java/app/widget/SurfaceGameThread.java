/*
 * Runs a fixed-rate draw loop on its own thread. Each pass takes and discards the pending touch
 * under touchLock, draws under frameLock onto the SurfaceHolder's canvas, then sleeps out the rest
 * of the frame. Frame drawing, redraw and setSurfaceReady all hold frameLock, so the surface flag
 * never changes in the middle of a frame. The owner sets running and thread; stopThread clears
 * running, interrupts the sleep and joins. Subclasses supply draw and may override the base size
 * and the size-change hook.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Runnable that drives the frame loop of a SurfaceGameView: each frame it takes the latest touch
 * and draws onto the surface, but only while the surface is ready.
 */
public abstract class SurfaceGameThread implements Runnable {

    /** Target frames per second of the loop. */
    public static final int FPS = 30;

    /** Held while a frame is drawn and while the surface or its size changes. */
    public FairLock frameLock = new FairLock();
    /** Guards touchEvent. */
    public FairLock touchLock = new FairLock();
    /** The latest touch the view received, not yet read by the loop. */
    public MotionEvent touchEvent;

    public SurfaceHolder surfaceHolder;
    public Context context;
    public Handler handler;

    public float scale;
    public float viewWidth;
    public float viewHeight;

    /** Whether the frame loop keeps running. */
    public boolean running;
    /** The thread running the frame loop. */
    public Thread thread;
    /** Start time of the last frame. */
    public long lastFrameTime;
    /** Set between surfaceCreated and surfaceDestroyed. */
    public boolean surfaceReady;

    public SurfaceGameThread(Context context, SurfaceHolder surfaceHolder, Handler handler) {
        this.context = context;
        this.surfaceHolder = surfaceHolder;
        this.handler = handler;
        // The scale starts at 1, so drawing is unscaled until the size is set.
        scale = 1;
    }

    /** Draws one frame. */
    public abstract void draw(Canvas canvas);

    /** Width the drawing is laid out for; 0 draws at the surface's own size. */
    public int getBaseWidth() {
        return 0;
    }

    /** Height the drawing is laid out for; 0 draws at the surface's own size. */
    public int getBaseHeight() {
        return 0;
    }

    /** Called with frameLock held after viewWidth, viewHeight and scale changed. */
    public void onSurfaceSizeChanged() {
    }

    @Override
    public void run() {
        // An interrupt during the sleep ends the loop, which is how stopThread wakes it.
        try {
            while (running) {
                long frameStart = System.currentTimeMillis();

                MotionEvent event;
                // The event is swapped out under touchLock so the view can post a new touch while
                // this frame draws. The taken event is recycled here, so the loop owns any event
                // left in touchEvent.
                touchLock.lock();
                try {
                    event = touchEvent;
                    touchEvent = null;
                } finally {
                    touchLock.unlock();
                }
                if (event != null) {
                    event.recycle();
                }

                frameLock.lock();
                try {
                    drawFrame();
                    // This is set only after the frame is drawn, while frameLock is still held.
                    lastFrameTime = frameStart;
                } finally {
                    frameLock.unlock();
                }

                long frameLength = System.currentTimeMillis() - frameStart;
                // 1000 / FPS is 33 ms in integer division. A 10 ms frame sleeps 23 ms, and a frame
                // of 33 ms or more starts the next one at once.
                if (frameLength < 1000 / FPS) {
                    Thread.sleep(1000 / FPS - frameLength);
                }
            }
        } catch (InterruptedException ignore) {
        }
    }

    /** Draws a frame onto the surface if it is ready; the caller holds frameLock. */
    public final void drawFrame() {
        if (!surfaceReady) {
            return;
        }
        // lockCanvas gives null when the surface cannot be drawn on, and then the frame is
        // skipped.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            synchronized (surfaceHolder) {
                draw(canvas);
            }
        } finally {
            // Posting in finally releases the canvas even when draw throws, so the surface is not
            // left locked.
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /** Draws one frame now, for when the loop is stopped. */
    public void redraw() {
        frameLock.lock();
        try {
            drawFrame();
        } finally {
            frameLock.unlock();
        }
    }

    /** Waits for a frame being drawn, so none is drawn on a destroyed surface. */
    public void setSurfaceReady(boolean ready) {
        frameLock.lock();
        try {
            surfaceReady = ready;
        } finally {
            frameLock.unlock();
        }
    }

    /** Stops the loop and waits for its thread to end. */
    public void stopThread() {
        if (thread == null) {
            return;
        }

        boolean retry = true;
        running = false;
        // Retries the join while the calling thread is interrupted, so the method returns only
        // after the loop thread has ended.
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

    /** Wraps the view's state; the loop keeps nothing else across a restart. */
    public Parcelable saveState(Parcelable superState) {
        return new View.BaseSavedState(superState);
    }

    public void restoreState(View.BaseSavedState state) {
    }
}
