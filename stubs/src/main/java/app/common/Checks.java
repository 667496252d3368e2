// Stand-in for the Google Mobile Ads SDK's precondition checks, as its wiring (app.ads.component.AppComponent) calls them.
package app.common;

public final class Checks {
    private Checks() {
    }

    /** Returns the value; throws NullPointerException with the message if it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
