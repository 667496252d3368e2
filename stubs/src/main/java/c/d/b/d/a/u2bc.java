// Stand-in for the Google Mobile Ads SDK's AdListener: b() is called when the banner is clicked.
package c.d.b.d.a;

public abstract class u2bc {
    /** The ad was clicked. */
    public void b() {
    }
}
