// Stand-in for the Meta Audience Network SDK (RewardedVideoAdListener): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
