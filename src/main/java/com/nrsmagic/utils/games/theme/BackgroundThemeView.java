/*
 * A SurfaceGameView whose loop thread, ThemeThread, fills each frame with a solid colour chosen by
 * themeType. setBackgroundThemeType changes the type under frameLock, so no frame is drawn
 * mid-change. pause and resume stop and start the loop, and release stops it and recycles any
 * touch still pending.
 */
package com.nrsmagic.utils.games.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import app.widget.SurfaceGameThread;
import app.widget.SurfaceGameView;

/**
 * The screens' background, drawn in the chosen theme: 1 plain, 2 winter, 3 dark.
 */
public class BackgroundThemeView extends SurfaceGameView {

    /** Set by SurfaceGameView's constructor, so it takes no initializer here. */
    public ThemeThread themeThread;
    /** The same renderer; release() it when the screen is destroyed. */
    public ThemeThread renderer;

    public BackgroundThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is read after super returns, when themeThread already holds the thread.
        renderer = themeThread;
    }

    public void setBackgroundThemeType(int themeType) {
        themeThread.frameLock.lock();
        try {
            themeThread.themeType = themeType;
        } finally {
            themeThread.frameLock.unlock();
        }
    }

    public void pause() {
        stop();
    }

    public void resume() {
        start();
    }

    /** Fills the surface with the theme's colour. */
    public static class ThemeThread extends SurfaceGameThread {

        /** Plain, winter and dark placeholder colours, by theme id 1 to 3. */
        public static final int[] THEME_COLOURS = {0xFF2B5C8A, 0xFFDCEBF5, 0xFF15171C};

        public int themeType = 1;

        public ThemeThread(Context context, SurfaceHolder surfaceHolder, Handler handler) {
            super(context, surfaceHolder, handler);
        }

        @Override
        public void draw(Canvas canvas) {
            // themeType indexes the colours from 1, so 2 picks the second colour; a value outside
            // 1 to 3 throws ArrayIndexOutOfBoundsException inside the frame.
            canvas.drawColor(THEME_COLOURS[themeType - 1]);
        }

        /** Stops the loop and frees the touch it still holds. */
        public void release() {
            stopThread();
            // This runs after stopThread, so the loop can no longer take the event between the
            // check and the recycle.
            touchLock.lock();
            try {
                if (touchEvent != null) {
                    touchEvent.recycle();
                    touchEvent = null;
                }
            } finally {
                touchLock.unlock();
            }
        }
    }
}
