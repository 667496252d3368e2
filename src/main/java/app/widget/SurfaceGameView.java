/*
 * SurfaceView whose drawing is done by a BackgroundThemeView.ThemeThread, kept both in
 * themeRenderer and in the subclass's themeThread field. Surface callbacks pass the new size, a
 * fitted scale and surface readiness to that renderer, touches are copied into it, and saved state
 * is delegated to it. start and stop pair a fresh SoundPool with starting or stopping the
 * renderer's thread, so start must follow stop before the view can run again.
 */
package app.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nrsmagic.utils.games.theme.BackgroundThemeView;

/**
 * A basic game view for drawing and nothing else.
 */
public abstract class SurfaceGameView extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceGameThread themeRenderer;
    public SoundPool soundPool;
    public SurfaceHolder holder;

    public SurfaceGameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        holder = getHolder();
        holder.addCallback(this);

        // The cast needs this instance to be a BackgroundThemeView; any other subclass throws
        // ClassCastException during construction.
        themeRenderer = ((BackgroundThemeView) this).themeThread = new BackgroundThemeView.ThemeThread(getContext(), holder, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        themeRenderer.touchLock.lock();
        try {
            // Holds only the newest event; a copy is stored because the framework may reuse the
            // original after this method returns.
            themeRenderer.touchEvent = MotionEvent.obtain(event);
        } finally {
            themeRenderer.touchLock.unlock();
        }
        return true;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        BaseSavedState savedState = (BaseSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The renderer restores its own part after the view's superclass state has been restored.
        themeRenderer.restoreState(savedState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        // The renderer wraps the superclass state, so the object it returns must be the one
        // restored above.
        return themeRenderer.saveState(parcelable);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Change the viewport when surface changes
        themeRenderer.frameLock.lock();
        try {
            // Width, height and scale change together under frameLock and the holder's monitor, so
            // a frame drawn under the same locks sees consistent values.
            synchronized (themeRenderer.surfaceHolder) {
                themeRenderer.viewWidth = width;
                themeRenderer.viewHeight = height;
                if (themeRenderer.getBaseWidth() > 0 && themeRenderer.getBaseHeight() > 0) {
                    // The smaller ratio makes the whole base area fit. Example: base 540x960 on a
                    // 1080x2400 surface gives ratios 2 and 2.5, so scale is 2.
                    themeRenderer.scale = Math.min(themeRenderer.viewWidth / themeRenderer.getBaseWidth(),
                            themeRenderer.viewHeight / themeRenderer.getBaseHeight());
                } else {
                    // A base width or height of zero or less would make the division meaningless,
                    // so scale falls back to 1.
                    themeRenderer.scale = 1;
                }
                themeRenderer.onSurfaceSizeChanged();
            }
        } finally {
            themeRenderer.frameLock.unlock();
        }

        // With no thread running nothing else would draw, so one frame is drawn now at the new
        // size.
        if (!themeRenderer.running) {
            themeRenderer.redraw();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        themeRenderer.setSurfaceReady(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        themeRenderer.setSurfaceReady(false);
    }

    /**
     * Stops the render thread and releases the sound pool.
     */
    public void stop() {
        // The thread is stopped before the pool is released.
        themeRenderer.stopThread();

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Creates a new sound pool and starts the render thread.
     */
    public void start() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // A new pool allowing up to 4 simultaneous streams on the music stream replaces any
        // earlier one, so repeated start calls do not leave an extra pool behind.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

        // Runs before the thread starts, so anything loaded here is ready for the first frame.
        init();

        // A thread left from an earlier start is stopped first, so only one render thread runs.
        if (themeRenderer.thread != null) {
            themeRenderer.stopThread();
        }

        // Unlike GameView.start, no syncFrame wait follows the thread start.
        themeRenderer.running = true;
        themeRenderer.lastFrameTime = System.currentTimeMillis();
        themeRenderer.thread = new Thread(themeRenderer);
        themeRenderer.thread.start();
    }

    /**
     * Perform any long-running initialization tasks in here, such as loading
     * images. Called before the render thread starts.
     */
    public void init() {
    }
}
