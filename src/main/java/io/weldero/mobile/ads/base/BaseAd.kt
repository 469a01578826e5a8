/*
 * Base for all ad types: load and loadAndShow(request) both forward to the protected loadAndShow,
 * passing false or true for whether the ad may be shown once loaded. loadTime starts at -1 and
 * isLoaded at false until a subclass sets them.
 */
package io.weldero.mobile.ads.base

abstract class BaseAd(
    open val id: String,
    val timeDelay: Long,
    var cacheListener: CacheListener? = null
) {
    var loadTime: Long = -1
    var isLoaded: Boolean = false

    open fun load(request: AdRequest) {
        loadAndShow(false, request)
    }

    /**
     * show ad
     */
    abstract fun show(request: AdRequest)

    /**
     * load ad and show
     */
    open fun loadAndShow(request: AdRequest) {
        loadAndShow(true, request)
    }

    protected abstract fun loadAndShow(isAllowShow: Boolean, request: AdRequest)

    abstract fun isReady(): Boolean

    abstract fun isAllowShow(): Boolean

    interface CacheListener {
        fun onCacheChange(baseAd: BaseAd?)
    }
}
