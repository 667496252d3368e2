// Stand-in for the Google Mobile Ads SDK's VideoController; nested u2ba is its video lifecycle callbacks.
// Only the ad SDK's own wiring (c.d.b.d.i.a.ls) names them.
package c.d.b.d.a;

public final class u2cf {
    private u2cf() {
    }

    public abstract static class u2ba {
    }
}
