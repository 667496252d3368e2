// Stand-in for Play Core's ReviewManager: ʺ(Activity, ReviewInfo) launches the review flow; it completes at once.
package c.d.b.e.a.e;

import android.app.Activity;

import c.d.b.e.a.g.u2cb;
import c.d.b.e.a.g.u2cf;

import com.google.android.play.core.review.ReviewInfo;

public final class u2bc {
    public final u2c0 ʺ;

    public u2bc(u2c0 service) {
        ʺ = service;
    }

    public u2cf<Void> ʺ(Activity activity, ReviewInfo info) {
        u2c0.ʼ.ʻ(4, "launchReviewFlow (%s)", new Object[]{ʺ.ʻ});
        // Completes at once and shows nothing; Play Core launches the Play Store's review dialog.
        u2cb<Void> flow = new u2cb<>();
        flow.setResult(null);
        return flow.ʺ;
    }
}
