// Stand-in for the AppLovin MAX SDK (MaxAdViewAdListener): lets the library run under Robolectric; no real ads.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
