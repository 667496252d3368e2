/*
 * Holds the pulse animation's group cells, target cell, paint and frame counter.
 */
package app.bubblepop.notify;

import android.graphics.Paint;

import app.blink.Coord;

public class AnimationState {

    public Coord[] candidates;
    public Coord target;
    public Paint paint;
    public int frame;
    public boolean active = false;

}
