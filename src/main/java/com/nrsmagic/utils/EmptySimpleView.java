/*
 * Draws nothing of its own and maps the activity's lifecycle onto GameView: resume starts the
 * frame loop, pause stops it, and destroy releases its resources. SimpleThread adds nothing to
 * GameThread's loop.
 */
package com.nrsmagic.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.widget.GameThread;
import app.widget.GameView;

/**
 * A game view that draws nothing: it runs the plain frame loop of GameView while its screen is
 * shown.
 */
public class EmptySimpleView extends GameView {

    /**
     * The plain frame loop of GameThread for this view.
     */
    public class SimpleThread extends GameThread {

        public SimpleThread(Context context, View view) {
            super(context, view);
        }
    }

    public EmptySimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Releases the sprites and pending events; called from the activity's onDestroy.
     */
    public void destroy() {
        releaseResources();
    }

    /**
     * Stops the frame loop.
     */
    public void pause() {
        stop();
    }

    /**
     * Starts the frame loop.
     */
    public void resume() {
        start();
    }
}
