// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: only its class keys the request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
