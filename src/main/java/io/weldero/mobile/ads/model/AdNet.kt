/*
 * Routes load and show requests for one ad source, described by network type, format, id and
 * delay, to the matching network-specific BaseAd subclass. Every public call goes through
 * loadAndShow: a cached BaseAd, if there is one, gets the request directly; otherwise a branch
 * chosen by netType builds a fresh ad object for adFormat, attaches the shared cacheListener and
 * calls load or loadAndShow on it. Ad objects report back through cacheListener, which replaces
 * the cache field, so later calls reach that ad instead of building another. A network and format
 * pair with no matching class is reported as NOT_SUPPORT_AD_FORMAT, to the loader listener for
 * loads and to the showed listener for shows.
 */
package io.weldero.mobile.ads.model

import io.weldero.mobile.ads.admob.AdmobBanner
import io.weldero.mobile.ads.admob.AdmobInterstitial
import io.weldero.mobile.ads.admob.AdmobNative
import io.weldero.mobile.ads.admob.AdmobOpen
import io.weldero.mobile.ads.admob.AdmobReward
import io.weldero.mobile.ads.applovin.MAXBanner
import io.weldero.mobile.ads.applovin.MAXInterstitial
import io.weldero.mobile.ads.applovin.MAXNative
import io.weldero.mobile.ads.applovin.MAXOpen
import io.weldero.mobile.ads.applovin.MAXReward
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BaseAd
import io.weldero.mobile.ads.directad.DirectAdInterstitial
import io.weldero.mobile.ads.directad.DirectAdOpen
import io.weldero.mobile.ads.fan.FanBanner
import io.weldero.mobile.ads.fan.FanInterstitial
import io.weldero.mobile.ads.fan.FanNative
import io.weldero.mobile.ads.fan.FanReward
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.pangle.PangleBanner
import io.weldero.mobile.ads.pangle.PangleInterstitial
import io.weldero.mobile.ads.pangle.PangleNative
import io.weldero.mobile.ads.pangle.PangleOpen
import io.weldero.mobile.ads.pangle.PangleReward
import io.weldero.mobile.ads.unity.UnityBanner
import io.weldero.mobile.ads.unity.UnityInterstitial
import io.weldero.mobile.ads.unity.UnityReward

/**
 * One configured ad slot. netType defaults to Direct, and id and timeDelay are passed unchanged to
 * the constructor of every ad object this class creates.
 */
class AdNet(
    val netType: NetType = NetType.Direct,
    val adFormat: AdFormat,
    val id: String,
    val timeDelay: Long
) {
    /**
     * Null until a created ad calls onCacheChange. While it is non-null, loadAndShow skips network
     * and format dispatch entirely. A callback with null clears it, and the next call then builds
     * a new ad object.
     */
    var cache: BaseAd? = null

    /**
     * A single listener instance is shared by every ad object this AdNet creates, so whichever ad
     * reports last decides what cache holds.
     */
    private val cacheListener = object : BaseAd.CacheListener {
        override fun onCacheChange(baseAd: BaseAd?) {
            cache = baseAd
        }
    }

    /**
     * A pure load: with isAllowShow false, an uncached slot goes through the processLoadAd*
     * branch, and a cached slot gets cache.load.
     */
    fun loadAd(adRequest: AdRequest) {
        loadAndShow(false, adRequest)
    }

    /**
     * Pangle supports all five formats handled here: Interstitial, Native, App_Open, Banner and
     * Rewarded. The listener is set before load so that a cache update the ad reports during load
     * reaches this AdNet.
     */
    private fun processLoadAdPangle(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = PangleInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Native -> {
                val ad = PangleNative(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.App_Open -> {
                val ad = PangleOpen(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Banner -> {
                val ad = PangleBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = PangleReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            else -> {
                // adLoaderListener is nullable, so with no loader listener the unsupported-format
                // error is dropped without any other signal.
                adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Unity has no Native or App_Open class here, so those formats end in the error branch.
     */
    private fun processLoadAdUnity(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = UnityInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Banner -> {
                val ad = UnityBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = UnityReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            else -> {
                adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * MAX covers the same five formats as Pangle, with the same listener-then-load order.
     */
    private fun processLoadAdMax(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = MAXInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Native -> {
                val ad = MAXNative(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.App_Open -> {
                val ad = MAXOpen(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Banner -> {
                val ad = MAXBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = MAXReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            else -> {
                adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Fan has no App_Open class, so App_Open is reported as unsupported.
     */
    private fun processLoadAdFan(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = FanInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Native -> {
                val ad = FanNative(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Banner -> {
                val ad = FanBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = FanReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            else -> {
                adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Admob covers all five formats, wiring each one the same way as the other networks.
     */
    private fun processLoadAdAdmob(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = AdmobInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Native -> {
                val ad = AdmobNative(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.App_Open -> {
                val ad = AdmobOpen(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Banner -> {
                val ad = AdmobBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = AdmobReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            else -> {
                adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * The when has only an else branch, so for RTB every format is reported as unsupported and no
     * ad object is created.
     */
    private fun processLoadAdRTB(adRequest: AdRequest) {
        when (adFormat) {
            else -> {
                adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Direct handles only Interstitial and App_Open; Native, Banner and Rewarded reach the error
     * branch.
     */
    private fun processLoadAdDirect(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = DirectAdInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            AdFormat.App_Open -> {
                val ad = DirectAdOpen(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.load(adRequest)
            }
            else -> {
                adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Central entry used by loadAd and showAd. For example, the first showAd on an uncached MAX
     * Interstitial slot reaches showAdMax, which builds a MAXInterstitial and calls its
     * loadAndShow. If that ad then reports itself through onCacheChange, a following loadAd calls
     * cache.load instead of building a second MAXInterstitial.
     */
    fun loadAndShow(isAllowShow: Boolean, adRequest: AdRequest) {
        // The cache check comes before any netType check, so a cached ad receives the request
        // whatever the network branch would have done. Even on RTB, where an uncached call only
        // reports an error, a cached ad still gets the call.
        if (cache != null) {
            if (isAllowShow)
                // The ?. is needed because cache is a mutable property that Kotlin cannot
                // smart-cast after the null check; if it is null by this point, nothing is called
                // and no listener is notified.
                cache?.show(adRequest)
            else cache?.load(adRequest)
        } else {
            if (isAllowShow) {
                // Show path for an uncached slot: each network branch builds a new ad and calls
                // loadAndShow on it, so the ad is fetched and displayed in one request.
                when (netType) {
                    NetType.Direct -> showAdDirect(adRequest)
                    NetType.RTB -> showAdRTB(adRequest)
                    NetType.Admob -> showAdAdmob(adRequest)
                    NetType.Fan -> showAdFan(adRequest)
                    NetType.MAX -> showAdMax(adRequest)
                    NetType.Unity -> showAdUnity(adRequest)
                    NetType.Pangle -> showAdPangle(adRequest)
                    else -> {}
                }
            } else
                when (netType) {
                    // Load path for an uncached slot: each network branch builds a new ad and only
                    // loads it, leaving display to a later showAd, which then goes through the
                    // cache branch if the ad has reported itself.
                    NetType.Direct -> processLoadAdDirect(adRequest)
                    NetType.RTB -> processLoadAdRTB(adRequest)
                    NetType.Admob -> processLoadAdAdmob(adRequest)
                    NetType.Fan -> processLoadAdFan(adRequest)
                    NetType.MAX -> processLoadAdMax(adRequest)
                    NetType.Unity -> processLoadAdUnity(adRequest)
                    NetType.Pangle -> processLoadAdPangle(adRequest)
                    else -> {
                    }
                }
        }
    }

    /**
     * With isAllowShow true, a cached ad gets show, and an uncached slot gets a new ad through the
     * showAd* branch for netType.
     */
    fun showAd(adRequest: AdRequest) {
        loadAndShow(true, adRequest)
    }

    /**
     * Same format coverage as processLoadAdPangle, but calls loadAndShow on the new ad and sends
     * errors to adShowedListener rather than adLoaderListener.
     */
    private fun showAdPangle(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = PangleInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Native -> {
                val ad = PangleNative(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.App_Open -> {
                val ad = PangleOpen(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Banner -> {
                val ad = PangleBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = PangleReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            else -> {
                // adShowedListener is nullable, so with no show listener the error is dropped.
                adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Unity show path: Native and App_Open fall through to the error, as they do on the Unity load
     * path.
     */
    private fun showAdUnity(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = UnityInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Banner -> {
                val ad = UnityBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = UnityReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            else -> {
                adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * MAX show path covering all five formats. A new ad object is built on each call that reaches
     * here, because this runs only when cache is null.
     */
    private fun showAdMax(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = MAXInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Native -> {
                val ad = MAXNative(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.App_Open -> {
                val ad = MAXOpen(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Banner -> {
                val ad = MAXBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = MAXReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            else -> {
                adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Fan show path: App_Open is reported as unsupported, as it is when loading.
     */
    private fun showAdFan(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = FanInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Native -> {
                val ad = FanNative(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Banner -> {
                val ad = FanBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = FanReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            else -> {
                adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Admob show path with all five formats, mirroring processLoadAdAdmob except for the final
     * call.
     */
    private fun showAdAdmob(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = AdmobInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Native -> {
                val ad = AdmobNative(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.App_Open -> {
                val ad = AdmobOpen(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Banner -> {
                val ad = AdmobBanner(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.Rewarded -> {
                val ad = AdmobReward(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            else -> {
                adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Only an else branch, so every RTB show request reports NOT_SUPPORT_AD_FORMAT to
     * adShowedListener.
     */
    private fun showAdRTB(adRequest: AdRequest) {
        when (adFormat) {
            else -> {
                adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Direct show path: only Interstitial and App_Open create an ad; every other format is
     * reported to the show listener.
     */
    private fun showAdDirect(adRequest: AdRequest) {
        when (adFormat) {
            AdFormat.Interstitial -> {
                val ad = DirectAdInterstitial(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            AdFormat.App_Open -> {
                val ad = DirectAdOpen(id, timeDelay)
                ad.cacheListener = cacheListener
                ad.loadAndShow(adRequest)
            }
            else -> {
                adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
        }
    }

    /**
     * Equality uses only netType, id and adFormat. Two slots that differ only in timeDelay or in
     * cache state compare equal; for example, Admob Banner with id "x" and delay 0 equals Admob
     * Banner with id "x" and delay 5000.
     */
    override fun equals(other: Any?): Boolean {
        return other is AdNet && other.netType == netType
                && other.id == id && other.adFormat == adFormat
    }
}
