// Stand-in for the Meta Audience Network SDK (InterstitialAdListener): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
