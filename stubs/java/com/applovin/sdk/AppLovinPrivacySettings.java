// Stand-in for the AppLovin MAX SDK (AppLovinPrivacySettings): lets the library run under Robolectric; no real ads.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    public static void setIsAgeRestrictedUser(boolean flag, Context context) {
        // Only logged here; the real SDK stores the setting.
        Log.d("AppLovin", "privacy isAgeRestrictedUser=" + flag);
    }

    public static void setDoNotSell(boolean flag, Context context) {
        Log.d("AppLovin", "privacy doNotSell=" + flag);
    }

    public static void setHasUserConsent(boolean flag, Context context) {
        Log.d("AppLovin", "privacy hasUserConsent=" + flag);
    }
}
