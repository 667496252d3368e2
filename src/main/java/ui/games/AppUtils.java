/*
 * Stateless helpers: map a stored theme name to a number, tell whether an HTTP method changes
 * data, and join a path with its query.
 */
package ui.games;

import web.RequestUrl;

public final class AppUtils
{
    public static int themeIdOf(final String storedTheme)
    {
        if ("winter".equals(storedTheme)) return 2;
        if ("dark".equals(storedTheme)) return 3;
        return 1;
    }

    public static boolean isMutatingMethod(final String method)
    {
        // Any method but GET or HEAD counts as mutating; a null method throws.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static String buildUrlWithQuery(final RequestUrl url)
    {
        final String path = url.path();
        final String query = url.query();
        // A null query returns the bare path with no trailing '?'.
        return query != null ? path + "?" + query : path;
    }
}
