/*
 * Periodically picks a group of board cells from GameBoard.findRandomGroup(true) and pulses a
 * shared Paint's alpha over them as a hint. animate is meant to run every frame. While idle it
 * waits until nextBlinkTime, then marks the group's cells true in the visibility grid. While
 * blinking it sets the alpha from the elapsed time, and after four blink periods reset hides the
 * cells and schedules the next start. visibility must be assigned before cells are set, since
 * setCellsVisible writes into it indexed [y][x].
 */
package app.blink;

import android.graphics.Paint;

import app.game.GameBoard;

import java.util.Collection;

public class HintBlinker {
	
	/**
	 * Periods in milliseconds: the idle wait before a hint and the length of one pulse.
	 */
	private static final long STEADY_PERIOD = 4000, BLINK_PERIOD = 1000;
	public boolean[][] visibility;
    public Paint paint;
    public Coord[] cells;
    public boolean blinking;
    public long nextBlinkTime, blinkStartTime;
    
    public boolean enabled = true;
    
    public HintBlinker() {
    	paint = new Paint();
    }
    
    public final void setCellsVisible(boolean value) {
    	for (int idx = 0; idx < cells.length; ++idx)
    		visibility[cells[idx].y][cells[idx].x] = value; 
    }
    
    public void reset() {
    	nextBlinkTime = System.currentTimeMillis() + STEADY_PERIOD;
    	blinking = false;
		if (cells != null)
			setCellsVisible(false);
    }

	public void animate(GameBoard board) {
		long time = System.currentTimeMillis();
		if (blinking) {
			// Blinking lasts four pulses, so 4000 ms in all.
			if (time < blinkStartTime + BLINK_PERIOD * 4) {
				long t = time - blinkStartTime;
				if (t < 0)
					t = 0;
				t %= BLINK_PERIOD;
				// alpha pulses between half and full opacity once per blink period
	            double omega = Math.PI * 2 / (double) BLINK_PERIOD;
	    		// At t=0, cos is 1 and alpha is 255. At t=500, cos is -1, giving 127.5, which
	    		// truncates to 127.
	    		int alpha = (int) (255.0D * (0.5D + (Math.cos(t * omega) + 1.0D) / 4.0D));
	    		paint.setAlpha(alpha);
			} else {
				reset();
				nextBlinkTime = System.currentTimeMillis() + STEADY_PERIOD;
			}
		} else {
			if (time > nextBlinkTime) {
				// begin animation
				Collection<Coord> group = board.findRandomGroup(true);
				// With no group found, reset restarts the idle wait, so the search is retried 4000
				// ms later.
				if (group == null) {
					reset();
				} else {
					blinking = true;
					blinkStartTime = time;
					cells = new Coord[group.size()];
					group.toArray(cells);
					setCellsVisible(true);
				}
			}
		}
	}
}
