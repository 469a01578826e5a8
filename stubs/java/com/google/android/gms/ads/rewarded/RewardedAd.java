// Stand-in for the Google Mobile Ads SDK (RewardedAd): loads and "shows" a placeholder rewarded ad; no real ads.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;

public class RewardedAd extends StandInAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        load(adUnitId, adRequest, callback, RewardedAd::new);
    }

    /**
     * The activity is ignored, and the reward is always of type "reward" with amount 1, not the ad
     * unit's configured reward.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showAd(() -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public String getType() {
                        return "reward";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
            }
        });
    }
}
