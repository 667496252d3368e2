/*
 * Checks the argument checks in Shape.Bar and Species and the rectangle a Bar draws. The bar ratio
 * is accepted from 0 to 1 inclusive and rejected outside it. A species mass of 0 throws, while a
 * negative mass is accepted.
 */
package model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeTest {

    @Test
    public void barRatioIsCheckedAndSetsTheBarHeightAndSpeciesMassIsChecked() {
        new Shape.Bar(0f);
        new Shape.Bar(1f);
        assertThrows(RuntimeException.class, () -> new Shape.Bar(-0.1f));
        assertThrows(RuntimeException.class, () -> new Shape.Bar(1.1f));
        float[] rect = new float[4];
        // A Canvas subclass records the drawRect arguments instead of drawing.
        new Shape.Bar(0.25f).draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rect[0] = left; rect[1] = top; rect[2] = right; rect[3] = bottom;
            }
        }, new Paint(), 8f);
        // Size 8 with ratio 0.25 gives a bar 2 high, centred: top (8 − 2) / 2 = 3, bottom 5,
        // across the full width 0..8.
        assertArrayEquals(new float[] { 0f, 3f, 8f, 5f }, rect, 0f);
        new Species(12, -1f);
        assertThrows(RuntimeException.class, () -> new Species(12, 0f));
    }
}
