// Stand-in for the ads start-up call GameActivity makes before syncing the mute state: ˉ(Context) starts the
// mobile ads SDK.
package b.d.a;

import android.content.Context;

import c.d.b.d.a.MobileAds;

public final class u2ba {
    private u2ba() {
    }

    public static void ˉ(Context context) {
        MobileAds.initialize(context);
    }
}
