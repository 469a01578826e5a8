// Stand-in for the Google Mobile Ads SDK (MobileAds): lets the library run under Robolectric; no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d("AdMob", "initialize context=" + (context == null ? "null" : context.getClass().getName()));
        // Always one empty status keyed by this class's name, not one per real adapter.
        InitializationStatus status = new InitializationStatus(Collections.singletonMap(
                MobileAds.class.getName(), new AdapterStatus()));
        StandInAd.post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(status);
            }
        });
    }
}
