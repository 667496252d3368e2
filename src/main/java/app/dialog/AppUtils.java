package app.dialog;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * Utility class for miscellaneous methods.
 */
public final class AppUtils {
	
	/**
	 * True for null or "". A string of only whitespace counts as non-empty.
	 */
	public static boolean isNullOrEmpty(String string) {
		if (string == null)
			return true;
		return string.equals("");
	}
	
	/**
	 * Sets the visibility of a menu item inside a menu.
	 * 
	 * @param menu The menu.
	 * @param id The menu item id.
	 * @param visible Whether or not the item should be visible.
	 */
	public static void setMenuItemVisible(Menu menu, int id, boolean visible) {
		if (menu == null)
			return;
		MenuItem item = menu.findItem(id);
		if (item == null)
			return;
		item.setVisible(visible);
	}
	
	/**
	 * Splits a string into a string array.
	 * 
	 * @param string The string to split.
	 * @param delimiter The delimiter to split on.
	 * @return The array of split strings.
	 */
	public static String[] split(String string, String delimiter) {
		// The delimiter is matched as literal text, not as a regex. Empty pieces are kept,
		// including a trailing one: split("a,,b,", ",") gives ["a", "", "b", ""].
		ArrayList<String> array = new ArrayList<>();
		int delimLength = delimiter.length();
		int start = 0;
		int stringLength = string.length();
		while (start < stringLength) {
			int pos = string.indexOf(delimiter, start);
			if (pos < 0)
				break;
			array.add(string.substring(start, pos));
			start = pos + delimLength;
		}
		// The remainder is always added, so an empty input gives [""].
		if (start <= stringLength)
			array.add(string.substring(start));
		return array.toArray(new String[array.size()]);
	}
}
