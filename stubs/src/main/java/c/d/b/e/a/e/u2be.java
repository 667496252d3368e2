// Stand-in for Play Core's review-info request: when run, it completes the request with a ReviewInfo.
package c.d.b.e.a.e;

import c.d.b.e.a.g.u2cb;

import com.google.android.play.core.review.ReviewInfo;

public final class u2be implements Runnable {
    public final u2c0 service;
    public final u2cb<ReviewInfo> result;

    public u2be(u2c0 service, u2cb<ReviewInfo> request, u2cb<ReviewInfo> result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public void run() {
        u2c0.ʼ.ʻ(4, "requestInAppReview (%s) done", new Object[]{service.ʻ});
        // Never fails here; Play Core's review request can fail, for example when the Play Store
        // cannot be reached.
        result.setResult(new ReviewInfo());
    }
}
