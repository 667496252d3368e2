// Stand-in for Play Core's in-app review service: ʺ runs the requests, ʻ is the app's package name.
package c.d.b.e.a.e;

import android.content.Context;

public final class u2c0 {
    public static final ReviewLogger ʼ = new ReviewLogger("ReviewService");

    public final ReviewServiceConnection ʺ = new ReviewServiceConnection();
    public final String ʻ;

    public u2c0(Context context) {
        ʻ = context.getPackageName();
    }
}
