// Stand-in for Play Core's connection to the review service: a request runs as soon as it is handed in.
package c.d.b.e.a.e;

public final class ReviewServiceConnection {
    /** Runs a request against the service. */
    public void ʺ(Runnable request) {
        // Runs the request at once; Play Core first binds to the Play Store's review service.
        request.run();
    }
}
