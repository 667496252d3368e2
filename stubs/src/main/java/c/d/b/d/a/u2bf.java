// Stand-in for the Google Mobile Ads SDK's AdSize: a banner size in dp.
package c.d.b.d.a;

public final class u2bf {
    /** The standard 320 x 50 banner. */
    public static final u2bf ˊ = new u2bf(320, 50);
    /** No size (0 x 0): the placeholder before a size is chosen. */
    public static final u2bf ˀ = new u2bf(0, 0);
    /** No size (0 x 0): what an adaptive size gives when the screen size is unknown. */
    public static final u2bf ˌ = new u2bf(0, 0);

    public final int width;
    public final int height;
    /** Set on an adaptive size: the banner spans the width it is given. */
    public boolean ʽ;

    public u2bf(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
