/*
 * Maps each shape to two nested levels of integer-keyed SparseArrays of bitmaps.
 */
package particles;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.HashMap;

public class BitmapCache {
	
	public HashMap<model.Shape, SparseArray<SparseArray<Bitmap>>> cache = new HashMap<model.Shape, SparseArray<SparseArray<Bitmap>>>();
}
