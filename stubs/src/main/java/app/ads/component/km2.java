// Stand-in for the Google Mobile Ads SDK's AdView delegate: ˁ is the banner's loaded ad, null before a request.
package app.ads.component;

public final class km2 {
    public ok2 ˁ;
}
