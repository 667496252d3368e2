/*
 * Shapes that each draw into a size-by-size square at the canvas origin, using the paint the
 * caller passes in.
 */
package model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class Shape {
	
	public abstract void draw(Canvas canvas, Paint paint, float size);
	
	public static class Square extends Shape {

		@Override
		public void draw(Canvas canvas, Paint paint, float size) {
			canvas.drawRect(0f, 0f, size, size, paint);
		}
		
	}
	
	public static class Diamond extends Shape {

		@Override
		public void draw(Canvas canvas, Paint paint, float size) {
			// The result is the square plus a copy rotated 45 degrees about its center, which
			// gives an eight-pointed figure.
			canvas.drawRect(0f, 0f, size, size, paint);
			// Save and restore keep the rotation from carrying over to later draws on the same
			// canvas.
			canvas.save();
			canvas.rotate(45f, size / 2f, size / 2f);
			canvas.drawRect(0f, 0f, size, size, paint);
			canvas.restore();
		}
		
	}
	
	public static class Bar extends Shape {

		public final float heightRatio;

		public Bar(float heightRatio) {
			// A ratio below 0 or above 1 is rejected at construction, which keeps the band inside
			// the square.
			if (heightRatio < 0 || heightRatio > 1f) {
				throw new RuntimeException("Height ration out of range 0..1: " + heightRatio);
			}
			this.heightRatio = heightRatio;
		}
		
		@Override
		public void draw(Canvas canvas, Paint paint, float size) {
			// Example: size 10 and ratio 0.5 give height 5 and top 2.5, so a band from 2.5 to 7.5.
			float height = size * heightRatio;
			float top = (size - height) / 2;
			canvas.drawRect(0f, top, size, top + height, paint);
		}
		
	}
	
	public static class Circle extends Shape {
		
		/**
		 * This one RectF is reused on every draw instead of being allocated each time, so each
		 * draw overwrites it.
		 */
		public RectF bounds = new RectF();

		@Override
		public void draw(Canvas canvas, Paint paint, float size) {
			bounds.set(0f, 0f, size, size);
			canvas.drawOval(bounds, paint);
		}
		
	}
	
}
