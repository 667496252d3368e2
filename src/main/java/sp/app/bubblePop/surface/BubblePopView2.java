package sp.app.bubblePop.surface;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.widget.BackgroundSprite;

import app.blink.Coord;
import app.bubblepop.notify.BubbleBoardThread;
import app.bubblepop.notify.PlacementNotifier;
import app.bubblepop.notify.RemovalNotifier;
import app.bubblepop.notify.ScoreNotifier;
import app.bubblepop.notify.TurnNotifier;
import app.game.GameSettings;

import java.util.ArrayList;

import sp.app.bubblePop.R;

/**
 * Square surface view that owns the board thread and relays the thread's events to listeners and
 * sounds through the handler.
 */
public class BubblePopView2 extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The board thread that runs and draws the game.
     */
    public BubbleBoardThread game;

    public OnGameOverListener gameOverListener;
    public OnScoreUpdateListener scoreUpdateListener;
    public OnBubblePoppedListener bubblePoppedListener;

    /**
     * Sound pool for the bubble pop sound
     */
    public SoundPool soundPool;
    public int soundId;

    /**
     * Handle messages from the component threads so that we can update our state and outward UI (game over,
     * sound, score and popped bubbles)
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message m) {
            switch (m.what) {

                case 0:
                    if (gameOverListener != null) {
                        gameOverListener.onGameOver(m.arg1, m.arg2 == 1);
                    }
                    break;

                case 1:
                    // Skipped while sound is off, or while there is no pool because cleanup ran or
                    // restart has not run yet.
                    if (GameSettings.instance.soundEnabled && soundPool != null) {
                        // Full volume on both channels, priority 0, no loop, and normal rate.
                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                    }
                    break;

                case 2:
                    if (scoreUpdateListener != null) {
                        scoreUpdateListener.onScoreUpdate(m.arg1);
                    }
                    break;

                case 3:
                    if (bubblePoppedListener != null) {
                        final Bundle bundle = m.getData();
                        bubblePoppedListener.onBubblePopped(
                                new Coord(bundle.getInt("masterBubbleRow"), bundle.getInt("masterBubbleCol")),
                                bundle.getInt("color"),
                                bundle.getInt("numberOfBubblesRemoved"),
                                bundle.getBoolean("isUserTouchEvent"));
                    }
                    break;
            }
        }
    };

    /**
     * Applies the saved board state to the game.
     */
    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // The cast requires the state to have been produced by onSaveInstanceState below.
        BubbleBoardThread.SavedState sstate = (BubbleBoardThread.SavedState) state;
        super.onRestoreInstanceState(sstate.getSuperState());
        game.boardHistory = sstate.boardHistory;
        game.board = sstate.board;
        game.pendingColumns = sstate.pendingColumns;
        game.cancelAnimations();
        game.notifyBoardChanged();
        // A board restored after it has ended reports game over again, with false meaning the end
        // was not manual.
        if (game.board.noMovesLeft()) {
            game.notifyGameOver(game.board.getScore(), false);
        }
        // Cleared so the restored board does not wait on an animation that is no longer running.
        game.animState.active = false;
    }

    /**
     * Saves the board state of the game.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable p = super.onSaveInstanceState();
        return new BubbleBoardThread.SavedState(p, game.board, game.boardHistory, game.pendingColumns);
    }

    /**
     * Constructor. Creates the board thread and connects its listeners to this view.
     */
    public BubblePopView2(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        game = new BubbleBoardThread(getContext(), holder);

        game.selectionListener = new PlacementNotifier(this);
        game.scoreListener = new ScoreNotifier(this);
        game.marker = new TurnNotifier(this);
        game.removalListener = new RemovalNotifier(this);
    }

    /**
     * Set the color blind flag
     */
    public void setColorBlindMode(final boolean mode) {
        game.useColourblind = mode;
    }

    /**
     * Set the game board play for replay
     */
    public void setGameReplay(final ArrayList<Coord> moves) {
        game.queuedMoves = moves;
        game.lastAutoTime = System.currentTimeMillis();
    }

    /**
     * Set the hint mode
     */
    public void setHintsEnabled(final boolean mode) {
        game.hint.enabled = mode;
    }

    /**
     * Releases the board sprites and the sound pool
     */
    public void cleanup() {
        // Pending messages are removed and the thread is stopped before any sprite is recycled.
        cancelMessages();

        Log.d("BubblePopView", "cleanup");
        // Every entry in both sprite arrays must be non-null. Only the hint sprite is allowed to
        // be absent.
        for (int i = 0; i < game.bubbleImages.length; i++) {
            game.bubbleImages[i].release();
        }
        for (int i = 0; i < game.colourblindImages.length; i++) {
            game.colourblindImages[i].release();
        }
        final BackgroundSprite hint = game.gesture_slide;
        if (hint != null) {
            hint.release();
            game.gesture_slide = null;
        }
        game.backgroundImage.release();

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Restart the game
     */
    public void restart() {
        game.cancelAnimations();

        game.start();

        // Sound (in the pool).
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Allows up to 4 simultaneous streams on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(getContext(), R.raw.destroy_group, 0);
    }

    /**
     * Keeps the view square.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        // Uses the smaller side and ignores the spec modes. For example, 1080 x 1920 measures as
        // 1080 x 1080.
        final int d = Math.min(w, h);
        setMeasuredDimension(d, d);
    }

    /**
     * Handle a touch event from the panel.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return game.recordTouch(event);
    }

    /**
     * Sets the listener for the bubble removal event.
     */
    public void setOnBubblePoppedListener(final OnBubblePoppedListener listener) {
        bubblePoppedListener = listener;
    }

    /**
     * Sets the listener for the game over event.
     */
    public void setOnGameOverListener(final OnGameOverListener listener) {
        gameOverListener = listener;
    }

    /**
     * Sets the listener for the score update event.
     */
    public void setOnScoreUpdateListener(final OnScoreUpdateListener listener) {
        scoreUpdateListener = listener;
    }

    /**
     * Fired when the size of the surface is changed; the board thread is informed of the new size.
     */
    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        game.onSizeChanged(width, height);
    }

    /**
     * Fired when the surface is created; the board thread is set running.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Drawing runs only while the surface exists. It starts here and stops in
        // surfaceDestroyed.
        game.setDrawEnabled(true);
    }

    /**
     * Fired when the surface is destroyed; the board thread is stopped running.
     */
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        game.setDrawEnabled(false);
    }

    /**
     * Removes the pending handler messages and stops the board thread.
     */
    public void cancelMessages() {

        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);

        // Also stops the board thread, so calling this ends the game loop and does not only drop
        // messages.
        game.stop();
    }

    /**
     * Notification that the game has come to a conclusion.
     */
    public interface OnGameOverListener {
        /**
         * score comes from arg1 of message 0, and manualGameOver is true when arg2 is 1.
         */
        void onGameOver(int score, boolean manualGameOver);
    }

    /**
     * Notifies game listeners that the score has changed
     */
    public interface OnScoreUpdateListener {
        void onScoreUpdate(final int score);
    }

    /**
     * Listen for removal events
     */
    public interface OnBubblePoppedListener {
        void onBubblePopped(Coord masterBubble, int color, int numberOfBubblesRemoved, boolean isUserTouchEvent);
    }
}
