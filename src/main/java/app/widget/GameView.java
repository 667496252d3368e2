package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nrsmagic.utils.EmptySimpleView;

/**
 * A basic game view for drawing and nothing else.
 */
public abstract class GameView extends View {

    public GameThread gameThread;
    public SoundPool soundPool;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast means only EmptySimpleView subclasses can be built. Any other subclass throws
        // ClassCastException here.
        gameThread = ((EmptySimpleView) this).new SimpleThread(getContext(), this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // frameLock keeps onSizeChanged from changing the size mid-frame. Nothing is drawn until
        // both sizes are positive and scale is non-negative, and scale starts at -1.
        gameThread.frameLock.lock();
        try {
            if (gameThread.viewHeight <= 0 || gameThread.viewWidth <= 0 || Math.signum(gameThread.scale) < 0 ) {
                return;
            }

            // note: draw your view here
        } finally {
            gameThread.frameLock.unlock();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the BaseSavedState built by onSaveInstanceState. Any other state type throws
        // ClassCastException.
        BaseSavedState savedState = (BaseSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        BaseSavedState savedState;
        gameThread.frameLock.lock();
        try {
            // Only the superclass state is saved. No game state survives a restore.
            savedState = new BaseSavedState(parcelable);
        } finally {
            gameThread.frameLock.unlock();
        }
        return savedState;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        gameThread.frameLock.lock();
        try {
            synchronized (gameThread.view) {
                gameThread.viewWidth = w;
                gameThread.viewHeight = h;

                // Sets scale to 1 at any size, which replaces the initial -1 and enables drawing.
                gameThread.scale = 1;
            }
        } finally {
            gameThread.frameLock.unlock();
        }

        // redraw at once if the thread is not running
        if (!gameThread.running)
            gameThread.view.postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gameThread.listLock.lock();
        try {
            if (gameThread.touchEvents != null) {
                // The event is copied because the framework recycles the original after dispatch.
                // clearEvents recycles the copy. After recycleAll nulls the list, touches are
                // dropped.
                gameThread.touchEvents.add(MotionEvent.obtain(event));
            }
        } finally {
            gameThread.listLock.unlock();
        }
        return true;
    }

    /**
     * Releases the sprites and recycles all pending events.
     */
    public void releaseResources() {
        if (gameThread.sprites != null) {
            for (int i = 0; i < gameThread.sprites.size(); i++) {
                gameThread.sprites.get(i).release();
            }
            // Nulling the list makes a second call skip the sprite loop.
            gameThread.sprites = null;
        }
        gameThread.recycleAll();
    }

    /**
     * Stops the game thread and releases the sound pool.
     */
    public void stop() {
        // syncFrame waits for rendering to finish.
        gameThread.syncFrame(false);
        // Returns only after the frame loop has ended, so the sound pool below is released with no
        // loop running.
        gameThread.stopThread();

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Creates a new sound pool and starts the game thread.
     */
    public void start() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Allows up to 4 simultaneous streams on STREAM_MUSIC.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

        init();

        // An existing loop is stopped first so two frame loops never run at once.
        if (gameThread.thread != null) {
            gameThread.stopThread();
        }

        gameThread.running = true;
        gameThread.lastFrameTime = System.currentTimeMillis();
        gameThread.thread = new Thread(gameThread);
        gameThread.thread.start();

        gameThread.syncFrame(true);
    }

    /**
	 * Perform any long-running initialization tasks in here, such as loading
	 * images. Called before the game thread starts.
     */
    public void init() {
    }
}
