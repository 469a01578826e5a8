// Stand-in for the AppLovin MAX SDK (MaxRewardedAd): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxAdUnit<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, "rewarded");
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    @Override
    void displayed(MaxAd ad) {
        // A fixed "Reward" x1 on every show, not the real ad's configured reward.
        post(l -> l.onUserRewarded(ad, new MaxReward("Reward", 1)));
    }
}
