/*
 * Pangle init callback: success adds one to the counterInit shared with the Unity listener and
 * then calls updateStateInit, and failure reports INIT_ERROR.
 */
package io.weldero.mobile.ads.pub

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import io.weldero.mobile.ads.model.ErrorCode

internal class WeldeRoAdInitPagListener(private val weldeRoAd: WeldeRoAd) : PAGSdk.PAGInitCallback {
    override fun success() {
        weldeRoAd.counterInit += 1
        weldeRoAd.updateStateInit(weldeRoAd.initAdListener)
    }

    override fun fail(code: Int, msg: String) {
        weldeRoAd.initAdListener?.onError(ErrorCode.INIT_ERROR)
    }
}
