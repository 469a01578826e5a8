/*
 * Unity Ads init callback that matches the Pangle one: completion adds one to the shared
 * counterInit before calling updateStateInit, and failure sends INIT_ERROR to initAdListener when
 * one is set.
 */
package io.weldero.mobile.ads.pub

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import io.weldero.mobile.ads.model.ErrorCode

internal class WeldeRoAdInitUnityListener(private val weldeRoAd: WeldeRoAd) : IUnityAdsInitializationListener {
    override fun onInitializationComplete() {
        weldeRoAd.counterInit += 1
        weldeRoAd.updateStateInit(weldeRoAd.initAdListener)
    }

    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError?,
        message: String?
    ) {
        weldeRoAd.initAdListener?.onError(ErrorCode.INIT_ERROR)
    }
}
