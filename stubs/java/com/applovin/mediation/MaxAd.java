// Stand-in for the AppLovin MAX SDK (MaxAd): lets the library run under Robolectric; no real ads.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
