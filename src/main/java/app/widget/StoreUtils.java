/*
 * Builds a market: scheme link to this app's store page from the package name read at run time.
 */
package app.widget;

import android.content.Context;

/**
 * Links to the app's page in the store.
 */
public class StoreUtils {

    /** The store URL of this app's page. */
    public static String getMarketUrl(Context context) {
        return "market://details?id=" + context.getPackageName();
    }
}
