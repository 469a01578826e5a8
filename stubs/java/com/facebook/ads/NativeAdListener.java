// Stand-in for the Meta Audience Network SDK (NativeAdListener): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
