/*
 * Holds one bitmap, decoded from either an asset path or a drawable id and scaled to a given size.
 * Each load replaces any earlier bitmap. release recycles the bitmap and clears mBitmap, so
 * callers must check mBitmap for null before drawing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image from the assets or the drawables, decoded and scaled to the size it is drawn at.
 * Until load is called with a size, mBitmap stays null.
 */
public class BackgroundSprite {

    private final String assetPath;
    private final int drawableResId;

    public Bitmap mBitmap;

    public BackgroundSprite(String assetPath) {
        this.assetPath = assetPath;
        this.drawableResId = 0;
    }

    public BackgroundSprite(int drawableResId) {
        this.assetPath = null;
        this.drawableResId = drawableResId;
    }

    /** Decodes the image scaled to width x height; a size of 0 or less loads nothing. */
    public void load(Context context, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap decoded;
        if (assetPath != null) {
            try (InputStream in = context.getAssets().open(assetPath)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A missing or unreadable asset becomes an unchecked exception instead of leaving
                // the sprite empty.
                throw new IllegalStateException("Cannot read " + assetPath, e);
            }
        } else {
            decoded = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        }
        // An image the decoder cannot read leaves the previous bitmap in place.
        if (decoded == null) {
            return;
        }
        release();
        mBitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
        // createScaledBitmap can hand back the source itself when the size already matches, so the
        // source is recycled only when it is a separate copy.
        if (mBitmap != decoded) {
            decoded.recycle();
        }
    }

    public void release() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
