/*
 * Starts the Unity Ads and Pangle SDKs once the init config arrives, using the IDs in InitObject,
 * or fixed debug IDs when weldeRoAd.isDebug is set. Each SDK reports back through its own
 * listener, and both listeners add to the same counter on weldeRoAd.
 */
package io.weldero.mobile.ads.pub

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.unity3d.ads.UnityAds
import io.weldero.mobile.ads.model.InitObject
import io.weldero.mobile.ads.task.GetInitAdTask

internal class WeldeRoAdInitListener(private val context: Context, private val weldeRoAd: WeldeRoAd) :
    GetInitAdTask.GetInitAdTaskListener {
    override fun onSuccess(initObject: InitObject) {
        // The isInitialized check skips a second Unity start if onSuccess runs again.
        if (!UnityAds.isInitialized()) UnityAds.initialize(
            context,
            if (weldeRoAd.isDebug) "UNITY_DEBUG_GAME_ID" else initObject.uaid,
            true,
            WeldeRoAdInitUnityListener(weldeRoAd)
        )
        // Debug logging and multi-process support follow the weldeRoAd flags.
        if (!PAGSdk.isInitSuccess()) PAGConfig.Builder().appId(if (weldeRoAd.isDebug) "PANGLE_DEBUG_APP_ID" else initObject.paid)
            .debugLog(weldeRoAd.isDebug).supportMultiProcess(weldeRoAd.isMultiProcess).build().run {
                PAGSdk.init(context, this, WeldeRoAdInitPagListener(weldeRoAd))
            }
    }

    override fun onError() {}
}
