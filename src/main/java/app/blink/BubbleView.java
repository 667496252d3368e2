/*
 * Renders a bubble board onto a SurfaceHolder and animates popped, falling and score-text sprites.
 * Code here casts itself to BubbleBoardThread to reach the Board, hint animation state and shared
 * paints, so that subclass must be the concrete type. onSizeChanged sets view size and scale and
 * rescales every bitmap; start launches a render thread on this Runnable; drawFrame locks the
 * canvas and calls drawBoard. Board coordinates are mirrored to the screen: column 0 and row 0 end
 * up at the right and bottom. Fields touched while drawing are guarded by redrawLock plus a holder
 * monitor.
 */
package app.blink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import app.bubblepop.notify.BubbleBoardThread;
import app.diagnostics.ErrorReporter;
import core.support.config.PreferenceReader;
import app.widget.BackgroundSprite;
import app.widget.FairLock;

import java.util.ArrayList;
import java.util.Random;

public abstract class BubbleView implements Runnable {
	public interface Marker {}
	public interface SelectionListener {
		void onGameOver(int score, boolean isDead);
	}

	/**
	 * Sprite for a popped bubble. It launches upward at -13.33 units per frame and drifts 2 units
	 * left or right, chosen at random, while updateAnimations adds gravity.
	 */
	public static class FlyingBubble {
		public final PointF position;
		public final int bubbleValue;
		public float speedY;
		public final float speedX;
		public boolean skipFirstFrame;
		public FlyingBubble(PointF position, int bubbleValue) {
			this.skipFirstFrame = true;
			this.position = position;
			this.bubbleValue = bubbleValue;
			speedY = -13.333333f;
			speedX = BubbleView.random.nextBoolean() ? 2.0f : -2.0f;
		}
	}

	/**
	 * Sprite for a bubble sliding to its new cell, one axis at a time or both, at 3.33 units per
	 * frame.
	 */
	public static class MovingBubble {
		public final PointF position;
		public final PointF target;
		public final int bubbleValue;
		public final Coord destination;

		public float speedX;
		public float speedY;

		public boolean skipFirstFrame;
		public MovingBubble(PointF start, PointF end, Coord destination, int bubbleValue) {
			this.skipFirstFrame = true;
			this.destination = destination;
			this.bubbleValue = bubbleValue;

			this.position = start;
			this.target = end;

			// A start within 3.33 units of the target on an axis is snapped onto it, with no
			// motion on that axis. If both axes snap, updateAnimations removes the sprite on its
			// first pass.
			float OFFSET = 3.3333333f;
			if(Math.abs(start.x-end.x) < OFFSET ) {
				start.x = end.x;
				speedX = 0;
			} else if(start.x < end.x) {
				speedX = OFFSET;
			} else {
				speedX = -OFFSET;
			}
			if(Math.abs(start.y-end.y) < OFFSET ) {
				start.y = end.y;
				speedY = 0;
			} else if(start.y < end.y) {
				speedY = OFFSET;
			} else {
				speedY = -OFFSET;
			}
		}
	}

	/**
	 * Text that rises and fades, starting fully opaque at 255.
	 */
	public static class FloatingText {
		public final PointF position;
		public final String text;
		public float alpha;
		public FloatingText(PointF position, String text) {
			this.position = position;
			this.text = text;
			this.alpha = 255;
		}
	}

	public final Context context;
	public final SurfaceHolder holder;

	public boolean running;
	public boolean drawEnabled;
	public final FairLock redrawLock;
	public long lastFrameTime;
	public Marker marker;
	public HintBlinker hint;
	public SelectionListener selectionListener;
	public final static Random random;
	public Thread renderThread;

	public ArrayList<FlyingBubble> popAnimations;
	public ArrayList<MovingBubble> fallAnimations;
	public ArrayList<FloatingText> floatLabels;

	public BackgroundSprite[] bubbleImages;
	public BackgroundSprite[] colourblindImages;
	public BackgroundSprite gesture_slide;

	public boolean useColourblind;
	public float scale;
	public float viewWidth;
	public float viewHeight;

	public final PointF topLeft;
	public final PointF bottomRight;
	public final PointF tmp;
	public Paint defaultPaint;
	public Paint textPaint;
	public BackgroundSprite backgroundImage;

	public final static String[] normalBubblePaths = {
		"gfx/bubble_1.png",
		"gfx/bubble_2.png",
		"gfx/bubble_3.png",
		"gfx/bubble_4.png",
		"gfx/bubble_5.png",
		"gfx/bubble_6.png",
		"gfx/bubble_7.png",
		"gfx/bubble_8.png"
	};
	public final static String[] colourblindBubblePaths = {
		"gfx/bubble_colourblind_1.png",
		"gfx/bubble_colourblind_2.png",
		"gfx/bubble_colourblind_3.png",
		"gfx/bubble_colourblind_4.png",
		"gfx/bubble_colourblind_5.png",
		"gfx/bubble_colourblind_6.png",
		"gfx/bubble_colourblind_7.png",
		"gfx/bubble_colourblind_8.png"
	};

	private static final int BUBBLE_WIDTH = 32;
	static {
		random = new Random(System.currentTimeMillis());
	}

	public BubbleView(Context context, SurfaceHolder holder){
		this.drawEnabled = false;
		this.redrawLock = new FairLock();
		this.renderThread = null;
		this.topLeft = new PointF();
		this.bottomRight = new PointF();
		this.tmp = new PointF();
		this.context = context;
		this.holder = holder;
		this.hint = new HintBlinker();
		this.useColourblind = false;
		this.popAnimations = new ArrayList<FlyingBubble>();
		this.fallAnimations = new ArrayList<MovingBubble>();
		this.floatLabels = new ArrayList<FloatingText>();
		this.bubbleImages = new BackgroundSprite[normalBubblePaths.length];
		for(int q = 0; q < bubbleImages.length; q++) {
			bubbleImages[q] = new BackgroundSprite(normalBubblePaths[q]);
		}
		this.colourblindImages = new BackgroundSprite[colourblindBubblePaths.length];
		for(int q = 0; q < colourblindImages.length; q++) {
			colourblindImages[q] = new app.widget.BackgroundSprite(colourblindBubblePaths[q]);
		}
		this.gesture_slide = new app.widget.BackgroundSprite("gfx/hand_pointing.png");
		// Negative until onSizeChanged computes a real scale, so bitmaps built before then would
		// get negative sizes.
		scale = -1f;
		viewWidth = 0;
		viewHeight = 0;
		// A null paint makes drawBitmap use default drawing.
		defaultPaint = null;

		textPaint = new Paint();
		textPaint.setColor(0xff000000);
	}

	public final PointF getCellPosition(int y, int x, PointF p) {
		Board activeBoard = ((BubbleBoardThread) this).board;
		computeCellPosition(y, x, p, activeBoard.cells.length, activeBoard.getWidth());
		return p;
	}

	/**
	 * Bubbles are 32 units square and the hand sprite is 48 by 64 units, each multiplied by scale;
	 * the background is sized to the whole view.
	 */
	public final void updateBitmapsWithCurrentScale() {
		Log.d("BubblePopView", "buildScaledBitmaps");
		for (BackgroundSprite bg : this.bubbleImages){
			bg.load(this.context, (int)(BUBBLE_WIDTH * scale), (int)(BUBBLE_WIDTH * scale));
		}
		for (BackgroundSprite bg : this.colourblindImages){
			bg.load(this.context, (int)(BUBBLE_WIDTH * scale), (int)(BUBBLE_WIDTH * scale));
		}
		this.gesture_slide.load(this.context, (int) (scale * (double) 48F),
				(int) (scale * (double) 64F));

		if(this.backgroundImage != null){
			try {
				this.backgroundImage.load(this.context, (int) viewWidth, (int) viewHeight);
			} catch (OutOfMemoryError e) {
				this.backgroundImage.release();
				this.backgroundImage = null;
				ErrorReporter.getInstance().report(e);
			}
		}


		float textV = (float) new PreferenceReader(context).getDouble("ui_moving_text_font_size_factor");
		// A missing or tiny preference falls back to 0.7 of the bubble width.
		if (textV < 0.1f) {
			textV = 0.7f;
		}
		float textPx = textV * BUBBLE_WIDTH * scale;
		Rect r = new Rect();
		// Calibrates by measuring the digits at size 100, then scaling so their height matches
		// textPx. Example: textV 0.7 and scale 2 give textPx 44.8; if the digits measure 70 px,
		// the size becomes 64.
		textPaint.setTextSize(100f);
		textPaint.getTextBounds("0123456789",0,10,r);
		float textPxScaled = (textPx / r.height()) * 100f;
		textPaint.setTextSize(textPxScaled);
	}

	public final void drawBoard(Canvas c) {
		// No size yet, so scale is not valid and nothing is drawn.
		if(this.viewHeight <= 0.0F || this.viewWidth <= 0.0F){
			return;
		}
		if(this.backgroundImage != null){
			try {
				c.drawBitmap(this.backgroundImage.mBitmap, 0, 0, null);
			} catch (OutOfMemoryError e) {
				this.backgroundImage.release();
				this.backgroundImage = null;
				ErrorReporter.getInstance().report(e);
				c.drawColor(0xff000000);
			}
		} else {
			c.drawColor(0xff000000);
		}

		BubbleBoardThread boardThread = ((BubbleBoardThread) this);
		Board bd = boardThread.board;
		int h = bd.cells.length;
		int w = bd.getWidth();

		// Draw initial tiles
		for(int y = 0; y < h; y++) {
			for(int x = 0; x < w; x++) {
				int b = bd.getValue(y, x);
				if(b != 0) {
					// Cells that still have a link are drawn by their MovingBubble instead, so a
					// falling bubble isn't shown twice.
					if(b > 0 && bd.getLink(y, x) == null) {
						PointF p = computeCellPosition(y, x, tmp, h, w);
						Paint paint = defaultPaint;

						// Hint cells use the blinker's paint while blinking is on.
						if(this.hint.enabled && this.hint.blinking && this.hint.visibility[y][x]) {
							paint = this.hint.paint;
						}

						c.drawBitmap(getBubbleBitmap(b), p.x, p.y, paint);
					}
				}
			}
		}

		// Draw animated movements of bubbles
		for(int q = 0; q < this.popAnimations.size(); q++) {
			FlyingBubble ic = this.popAnimations.get(q);
			PointF p = ic.position;

			if (ic.bubbleValue > 0) {
				c.drawBitmap(getBubbleBitmap(ic.bubbleValue), p.x, p.y, defaultPaint);
			}
		}
		for(int q = 0; q < this.fallAnimations.size(); q++) {
			MovingBubble ic = this.fallAnimations.get(q);
			PointF p = ic.position;

			if (ic.bubbleValue > 0) {
				c.drawBitmap(getBubbleBitmap(ic.bubbleValue), p.x, p.y, defaultPaint);
			}
		}
		for(int q = 0; q < this.floatLabels.size(); q++) {
			FloatingText t = this.floatLabels.get(q);
			PointF p = t.position;
			int a = (int) t.alpha;
			// Alpha keeps dropping below zero in updateAnimations, so it is clamped before use.
			if (a < 0) {
				a = 0;
			} else if (a > 255){
				a = 255;
			}
			this.textPaint.setAlpha(a);
			c.drawText(t.text, p.x, p.y, this.textPaint);
		}
		// Hint overlay: dims the whole board, redraws the candidate bubbles above the dimming,
		// then draws the hand.
		if (boardThread.animState.active) {
			c.drawColor(0x9f000000);
			for (int i = 0; i < boardThread.animState.candidates.length; i++) {
				Coord l = boardThread.animState.candidates[i];
				int y = l.y;
				int x = l.x;
				Bitmap bitmap = boardThread.getBubbleBitmap(bd.getValue(y, x) );
				boardThread.computeCellPosition(y, x, boardThread.touchPoint, h, w);
				c.drawBitmap(bitmap, boardThread.touchPoint.x, boardThread.touchPoint.y, boardThread.paint);
			}
			Bitmap hand = boardThread.gesture_slide.mBitmap;
			Coord hintCell = boardThread.animState.target;
			boardThread.computeCellPosition(hintCell.y, hintCell.x, boardThread.touchPoint, h, w);
			float handX = boardThread.touchPoint.x;
			float cellY = boardThread.touchPoint.y;

			// Only the y of this position is used: half a row pitch lower than the target cell's
			// top, because rows are mirrored.
			boardThread.computeCellPosition(hintCell.y - 1, hintCell.x - 1, boardThread.touchPoint, h, w);
			float rowAboveY = boardThread.touchPoint.y;

			c.drawBitmap(hand, handX, (rowAboveY + cellY) / 2, boardThread.animState.paint);
		}

	}

	/**
	 * Bubble value b uses image b-1, so values must be 1 to 8.
	 */
	public Bitmap getBubbleBitmap(int b) {
		if(!this.useColourblind) {
			return this.bubbleImages[b-1].mBitmap;
		} else {
			return this.colourblindImages[b-1].mBitmap;
		}
	}

	/**
	 * Hit-tests only non-empty cells. Each cell's box runs from its top-left to the top-left of
	 * the next cell, a 34-unit pitch, so the 2-unit gap counts as part of the cell. Returns null
	 * when no cell matches.
	 */
	public Coord findCellAt(float x, float y) {
		BubbleBoardThread boardThread = ((BubbleBoardThread) this);
		Board board = boardThread.board;
		for(int rY = 0; rY < board.cells.length; rY++) {
			for(int rX = 0; rX < board.getWidth(); rX++) {
				if(board.getValue(rY, rX) != 0) {
					getCellPosition(rY, rX, topLeft);
					float s = this.scale;
					float bottom = ((board.cells.length - rY) * 34.0f + 1) * s;
					bottomRight.set(((board.getWidth() - rX) * 34.0f + 1) * s, bottom);

					if(topLeft.x <= x && bottomRight.x >= x && topLeft.y <= y && bottomRight.y >= y) {
						return new Coord(rY, rX);
					}
				}
			}
		}
		return null;
	}

	/**
	 * drawEnabled is read under the lock, which is released before lockCanvas, since lockCanvas
	 * can block; the lock is taken again only for drawing. A canvas obtained is always posted in
	 * the finally block.
	 */
	public void drawFrame() {
		Canvas c = null;
		try {
			this.redrawLock.lock();
			boolean de;
			try {
				synchronized(this.holder) {
					de = this.drawEnabled;
				}
			} finally {
				this.redrawLock.unlock();
			}
			if(de) {
				c = this.holder.lockCanvas(null);
				if(c != null){
					this.redrawLock.lock();
					try {
						synchronized(this.holder) {
							drawBoard(c);
						}
					} finally {
						this.redrawLock.unlock();
					}
				}
			}
		} finally {
			if(c != null) {
				try {
					this.holder.unlockCanvasAndPost(c);
				} catch(IllegalArgumentException iae) {
					iae.printStackTrace();
				} catch(IllegalStateException ise) {
					ise.printStackTrace();
				}
			}
		}
	}

	public void updateAnimations(float speed) {
		long now = System.currentTimeMillis();
		// Frames elapsed since the last update, at 22.2 ms per frame
		float frames = (now - this.lastFrameTime) / 22.222221f;
		for (int i = 0; i < popAnimations.size(); i++) {
			FlyingBubble item = popAnimations.get(i);
			// A newly added sprite keeps its start position for one update, so its first drawn
			// frame is where it was created.
			if (item.skipFirstFrame) {
				item.skipFirstFrame = false;
			} else {
				// Gravity adds 1.33 units per frame to the vertical speed, and the new speed is
				// used for this step.
				float speedY = item.speedY = 1.3333334f * frames * scale + item.speedY;
				item.position.set(
						item.speedX * frames * scale + item.position.x,
						speedY * frames * scale + item.position.y
				);
			}

			PointF position = item.position;
			// Removed once it falls below the view or goes more than 34 pixels past either side;
			// removal then i-- keeps the loop from skipping the next item.
			if (position.y > this.viewHeight || position.x < -34.0f || position.x > this.viewWidth + 34.0f){
				popAnimations.remove(i);
				i--;
			}
		}
		for (int i = 0; i < fallAnimations.size(); i++) {
			MovingBubble item = fallAnimations.get(i);
			// speed multiplies only the fall animations, not pops or text.
			float tickScale = frames * speed;
			if (item.skipFirstFrame) {
				item.skipFirstFrame = false;
			} else {
				item.position.set(
						item.speedX * tickScale * scale + item.position.x,
						item.speedY * tickScale * scale + item.position.y
				);
				if (item.speedX != 0) {
					// Snaps to the target when the remaining distance is under one step, so the
					// sprite can't overshoot and oscillate.
					if (Math.abs(item.position.x - item.target.x) < tickScale * 3.3333333f * scale) {
						item.position.x = item.target.x;
						item.speedX = 0;
					}
				}
				if (item.speedY != 0) {
					if (Math.abs(item.position.y - item.target.y) < tickScale * 3.3333333f * scale) {
						item.position.y = item.target.y;
						item.speedY = 0;
					}
				}
			}
			boolean completed = (item.speedX == 0 && item.speedY == 0);
			if (completed) {
				Board board = ((BubbleBoardThread) this).board;
				// Clearing the link hands drawing of the bubble back to drawBoard's board pass.
				board.clearLink(item.destination.y, item.destination.x);
				fallAnimations.remove(i);
				i--;
			}
		}
		for(int i = 0; i < this.floatLabels.size(); i++) {
			FloatingText item = this.floatLabels.get(i);
			float s = this.scale;

			item.position.set(
					item.position.x,
					item.position.y - frames * 3.3333333f * s
			);

			// Losing 5 alpha per frame, text fades out in about 51 frames unless it leaves the top
			// first.
			item.alpha -= 5.0f * frames;

			boolean completed = (item.position.y < 0 || item.alpha <= 0);
			if(completed) {
				this.floatLabels.remove(i);
				i--;
			}
		}
		this.lastFrameTime = now;
	}

	public void onSizeChanged(float width, float height) {
		this.redrawLock.lock();
		try {
			synchronized(this.holder) {
				this.viewWidth = width;
				this.viewHeight = height;
				// Picks the smaller fit so the whole board of 34-unit cells fits in the view.
				// Example: 680 by 1000 for a 10 by 10 board gives min(2, 2.94) = 2.
				this.scale = Math.min(
						width / (((BubbleBoardThread) this).board.getWidth() * 34.0f),
						this.viewHeight / (((BubbleBoardThread) this).board.cells.length * 34.0f)
				);
				updateBitmapsWithCurrentScale();
			}
		} finally {
			this.redrawLock.unlock();
		}
		drawFrame();
	}
	/**
	 * Bitmaps must already have a valid scale; an existing thread is stopped and joined before a
	 * new one starts. lastFrameTime is reset so the first update doesn't count the idle time.
	 */
	public void start(){
		updateBitmapsWithCurrentScale();

		if( renderThread != null) {
			stop();
		}
		running = true;
		lastFrameTime = System.currentTimeMillis();

		renderThread = new Thread(this);
		this.renderThread.start();
	}
	// Calculate a screen coordinate, given a world coordinate
	public PointF computeCellPosition(int y, int x, PointF p, int h, int w) {
		if(p == null)
			throw new NullPointerException("PointF");
		// Mirrors both axes with a 34-unit pitch and a 1-unit margin. Example: w 10, x 0 gives
		// (9*34+1)*scale = 307*scale; x 9 gives 1*scale.
		p.set(((w - x - 1) * 34.0f + 1) * this.scale, ((h - y - 1) * 34.0f + 1) * this.scale);

		return p;
	}

	public void notifyGameOver(int score, boolean isDead) {
		if(this.selectionListener != null) {
			this.selectionListener.onGameOver(score, isDead);
		}
	}

	public void setDrawEnabled(boolean draw) {
		this.redrawLock.lock();
		try {
			synchronized(this.holder)
			{
				this.drawEnabled = draw;
			}
		} finally {
			this.redrawLock.unlock();
		}
	}

	public void stop() {
		if(renderThread == null){
			return;
		}
		this.running = false;
		boolean wait = true;
		// Retries interrupt and join until join returns without being interrupted, so the render
		// thread has ended before renderThread is cleared.
		while(wait) {
			try {
				this.renderThread.interrupt();
				this.renderThread.join();
				wait = false;
			} catch(InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		renderThread = null;
	}
}
