// Stand-in for the Meta Audience Network SDK (AdSettings): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AdSettings {
    static volatile boolean sdkDebugger;

    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
        sdkDebugger = true;
        Log.d(Dispatch.TAG, "turnOnSDKDebugger");
    }
}
