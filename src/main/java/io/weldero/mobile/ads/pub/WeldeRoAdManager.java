package io.weldero.mobile.ads.pub;

import androidx.annotation.Keep;

import io.weldero.mobile.ads.interfaces.WeldeRoAdController;

/**
 * Static entry point that only forwards to WeldeRoAd.
 */
@Keep
public final class WeldeRoAdManager {

    @Keep
    public static WeldeRoAd getInstance() {
        return WeldeRoAd.getInstance();
    }

    /**
     * Returns whatever controller WeldeRoAd holds, unchanged.
     */
    @Keep
    public static WeldeRoAdController getAdController() {
        return WeldeRoAd.getAdController();
    }
}
