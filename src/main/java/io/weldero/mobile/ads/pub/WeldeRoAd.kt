/*
 * Sets up a process-wide ad singleton that starts the AppLovin, Audience Network and Google Mobile
 * Ads SDKs, fetches remote init data for an app key, and serves load and show calls through an
 * inner controller. Chained setters store debug, privacy and listener options that init reads, so
 * they must be called before init. Each SDK that reports success adds to counterInit, and once two
 * have, the init listener is notified a single time on the main dispatcher. Loads run on an IO
 * scope, post a JSON request per ad key and level, and merge the returned AdNet into listAdModel,
 * while the net's own load and every show run on the main scope.
 */
package io.weldero.mobile.ads.pub

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.interfaces.WeldeRoAdController
import io.weldero.mobile.ads.model.AdModel
import io.weldero.mobile.ads.model.AdNet
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.task.GetAdModelTask
import io.weldero.mobile.ads.task.GetInitAdTask
import io.weldero.mobile.ads.utils.Constants
import io.weldero.mobile.ads.utils.LogUtils
import io.weldero.mobile.ads.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class WeldeRoAd private constructor() {
    /**
     * One AdModel per ad key id, each holding the nets returned for it; a net that is returned
     * again is moved to the end of its list.
     */
    internal val listAdModel = mutableListOf<AdModel>()
    /**
     * Both scopes share this parent Job, so they form one coroutine family.
     */
    private val job = Job()
    private val scopeMain = CoroutineScope(Dispatchers.Main + job)
    private val scopeBackground = CoroutineScope(Dispatchers.IO + job)
    private val mutex = Mutex()
    /**
     * Set once the ready notification has been dispatched, so later SDK successes do not notify
     * again.
     */
    private var initSuccess = false
    /**
     * Count of SDK initializations that reported success. Three SDKs can add to it and the
     * threshold is two: for example, AppLovin then Mobile Ads bring it to 2 and trigger the
     * notification, and a later Audience Network success makes it 3 without a second one.
     */
    internal var counterInit: Int = 0
    /**
     * Defaults to true, which selects the debug key and turns on logging and the Audience Network
     * debugger unless changed before init.
     */
    internal var isDebug: Boolean = true
    private var isAgeRestrictedUse = false
    private var doNotSell = false
    private var hasUserConsent = false
    internal var isMultiProcess: Boolean = true
    internal var initAdListener: InitAdListener? = null

    private val weldeRoAdController = WeldeRoAdControllerHelper()

    /**
     * Each setter returns the same singleton for chaining; the value only takes effect when init
     * reads it later.
     */
    @Keep
    fun setIsDebug(isDebug: Boolean): WeldeRoAd {
        this.isDebug = isDebug
        return this
    }

    @Keep
    fun setIsAgeRestrictedUse(isAgeRestrictedUse: Boolean): WeldeRoAd {
        this.isAgeRestrictedUse = isAgeRestrictedUse
        return this
    }

    @Keep
    fun setDoNotSell(doNotSell: Boolean): WeldeRoAd {
        this.doNotSell = doNotSell
        return this
    }

    @Keep
    fun setHasUserConsent(hasUserConsent: Boolean): WeldeRoAd {
        this.hasUserConsent = hasUserConsent
        return this
    }

    @Keep
    fun setIsMultiProcess(isMultiProcess: Boolean): WeldeRoAd {
        this.isMultiProcess = isMultiProcess
        return this
    }

    /**
     * The field is read when each SDK callback fires, so a listener set after init but before the
     * callbacks arrive still receives them.
     */
    @Keep
    fun setInitAdListener(listener: InitAdListener): WeldeRoAd {
        initAdListener = listener
        return this
    }

    @Suppress("deprecation")
    @Keep
    fun init(context: Context) {
        LogUtils.enableDebug(isDebug)
        // The privacy flags are applied before AppLovin is initialized so the SDK starts with them
        // in place.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(isAgeRestrictedUse, context)
        AppLovinPrivacySettings.setDoNotSell(doNotSell, context)
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context)
        // An SDK that is already initialized gets no callback here and so adds nothing to
        // counterInit.
        if (!AppLovinSdk.getInstance(context).isInitialized) {
            AppLovinSdk.getInstance(context).setMediationProvider("max")
            AppLovinSdk.getInstance(context).initializeSdk {
                // Success is judged by re-reading isInitialized inside the completion callback.
                if (AppLovinSdk.getInstance(context).isInitialized) {
                    counterInit++
                    updateStateInit(initAdListener)
                } else {
                    initAdListener?.onError(ErrorCode.INIT_ERROR)
                }
            }
        }

        val bundle = Utils.getMetaData(context)
        try {
            val key = if (isDebug) {
                Constants.WELDERO_KEY_DEBUG
            } else {
                // When the manifest has no "io.weldero.key" entry, the literal name itself is sent
                // as the key.
                bundle.getString(Constants.WELDERO_KEY) ?: Constants.WELDERO_KEY
            }
            val initTaskListener = WeldeRoAdInitListener(context, this)
            val getInitAdTask = GetInitAdTask(initTaskListener)
            getInitAdTask.execute("https://api.adsdk.example/api/v1?aid=${key}")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!AudienceNetworkAds.isInitialized(context)) {
            if (isDebug) AdSettings.turnOnSDKDebugger(context)
            AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener { initResult: AudienceNetworkAds.InitResult ->
                    if (initResult.isSuccess) {
                        counterInit++
                        updateStateInit(initAdListener)
                    } else {
                        initAdListener?.onError(ErrorCode.INIT_ERROR)
                    }
                }
                .initialize()
        }

        // Success here means only that the adapter status map is non-empty, not that any adapter
        // reports ready; an empty map counts as an init error.
        MobileAds.initialize(context) {
            val statusMap = it.adapterStatusMap
            if (statusMap.isNotEmpty()) {
                counterInit++
                updateStateInit(initAdListener)
            } else {
                initAdListener?.onError(ErrorCode.INIT_ERROR)
            }
        }
    }

    /**
     * Called from each SDK success path; initSuccess is set before the launch, so only the first
     * call that sees two successes dispatches.
     */
    internal fun updateStateInit(initAdListener: InitAdListener?) {
        if (counterInit >= 2 && !initSuccess) {
            initSuccess = true
            // stateInitTask runs on the main dispatcher, whatever thread the SDK callback came
            // from; it is the top-level updateStateInit, which this member's name hides.
            scopeMain.launch {
                io.weldero.mobile.ads.pub.updateStateInit(initAdListener)
            }
        }
    }

    /**
     * Inner so each method can reach the outer instance's scopes and ad list.
     */
    @Keep
    inner class WeldeRoAdControllerHelper : WeldeRoAdController {
        /**
         * Ready when show(key) would find an ad: a net of the key's model holds a cached one.
         */
        override fun isReady(key: String): Boolean {
            return findCachedNet(this@WeldeRoAd, key) != null
        }

        override fun load(context: Context, key: String) {
            load(context, key, null)
        }

        /**
         * The caller's listener is wrapped together with a shared level counter that starts at 0,
         * so the first request asks for level 0.
         */
        override fun load(context: Context, key: String, adLoaderListener: AdLoaderListener?) {
            // Level index shared between the listener and the load call
            val index = AtomicInteger()
            val listener = WeldeRoAdLoadContextListener(
                adLoaderListener,
                this@WeldeRoAd,
                key,
                index,
                context
            )
            // The level read here is taken when the coroutine runs; the listener holds the same
            // counter and can change it for later loads.
            scopeBackground.launch {
                loadAd(
                    key, index.get(), AdRequest(
                        AdRequest.Builder(context).adLoaderListener(listener)
                    )
                )
            }
        }

        /**
         * The caller's request is cloned with the wrapping listener; the original request object
         * is passed to that listener as well.
         */
        override fun load(key: String, adRequest: AdRequest) {
            // Level index shared between the listener and the load call
            val index = AtomicInteger()
            val listener = WeldeRoAdLoadRequestListener(
                adRequest,
                this@WeldeRoAd,
                key,
                index
            )
            scopeBackground.launch {
                loadAd(
                    key,
                    index.get(),
                    adRequest.clone(listener)
                )
            }
        }

        /**
         * Showing is launched on the main dispatcher because it may attach the ad to a view.
         */
        override fun show(key: String, adRequest: AdRequest) {
            scopeMain.launch {
                runShow(this@WeldeRoAd, adRequest, key)
            }
        }

        override fun show(context: Context, key: String) {
            show(context, key, null)
        }

        override fun show(context: Context, key: String, view: ViewGroup?) {
            show(context, key, view, null)
        }

        /**
         * All context-based show overloads end here, building a request from the context, the
         * optional listener and the optional target view.
         */
        override fun show(
            context: Context,
            key: String,
            view: ViewGroup?,
            adShowedListener: AdShowedListener?
        ) {
            show(
                key, AdRequest(
                    AdRequest.Builder(context).adShowedListener(adShowedListener).withView(view)
                )
            )
        }

        override fun loadAndShow(context: Context, key: String) {
            loadAndShow(context, key, null)
        }

        override fun loadAndShow(context: Context, key: String, view: ViewGroup?) {
            loadAndShow(context, key, view, null, null)
        }

        override fun loadAndShow(
            context: Context,
            key: String,
            view: ViewGroup?,
            adLoaderListener: AdLoaderListener?,
            adShowedListener: AdShowedListener?
        ) {
            // Unlike load, this path sets isAllowLoadNext to true on the request it builds.
            loadAndShow(
                key,
                AdRequest(
                    AdRequest.Builder(context)
                        .adLoaderListener(adLoaderListener)
                        .isAllowLoadNext(true)
                        .adShowedListener(adShowedListener)
                        .withView(view)
                )
            )
        }

        override fun loadAndShow(key: String, adRequest: AdRequest) {
            // runLoadAndShow receives this controller so it can call back into load and show.
            scopeBackground.launch {
                runLoadAndShow(this@WeldeRoAd, key, adRequest, this@WeldeRoAdControllerHelper)
            }
        }
    }

    /**
     * Posts one request per key and level and merges the returned net into listAdModel, then
     * starts that net's load on the main dispatcher. For example, for a new key a model is created
     * with one net; if an equal net already exists for the key it is moved to the end and reloaded
     * as held; otherwise it is appended.
     */
    internal fun loadAd(id: String, indexCurrent: Int, adRequest: AdRequest) {
        val jsonObject = JSONObject()
        jsonObject.put("packageName", adRequest.context.packageName)
        // The locale object is put as-is, so the JSON carries its string form.
        jsonObject.put("location", Locale.getDefault())
        jsonObject.put("id", id)
        jsonObject.put("level", indexCurrent)

        val getAdModelTask = GetAdModelTask(object : GetAdModelTask.GetAdModelTaskListener {
            override fun onSuccess(adNet: AdNet) {
                val adModel = listAdModel.firstOrNull { it.id == id }
                if (adModel != null) {
                    // Matching uses AdNet equality, so which nets count as the same depends on
                    // AdNet's equals.
                    val net = adModel.adNets.firstOrNull { it == adNet }
                    if (net == null) {
                        adModel.adNets.add(adNet)
                        scopeMain.launch {
                            adNet.runNetLoadAdded(adRequest)
                        }
                    } else {
                        // Removing then re-adding moves the existing net to the end of the list
                        // rather than duplicating it.
                        adModel.adNets.remove(net)
                        adModel.adNets.add(net)
                        scopeMain.launch {
                            net.runNetLoadHeld(adRequest)
                        }
                    }
                } else {
                    listAdModel.add(AdModel(mutableListOf(adNet), id))
                    scopeMain.launch {
                        adNet.runNetLoadNewModel(adRequest)
                    }
                }
            }

            // On failure nothing is added to listAdModel; only the request's loader listener, if
            // set, hears NO_AD.
            override fun onError() {
                val adLoaderListener = adRequest.adLoaderListener
                adLoaderListener?.onError(ErrorCode.NO_AD)
            }
        })
        // The task receives the endpoint and the serialized JSON body as a pair.
        getAdModelTask.execute(Pair("https://sdk-init.adsdk.example/?aid=", jsonObject.toString()))
    }

    /**
     * The request is cloned with a listener that keeps the original request, this instance, the
     * key and the level, then loaded through the same loadAd path.
     */
    internal fun loadAndShowAd(id: String, indexCurrent: Int, adRequest: AdRequest) {
        val requestNew = adRequest.clone(
            WeldeRoAdRequestNewListener(
                adRequest,
                this,
                id,
                indexCurrent
            )
        )
        loadAd(id, indexCurrent, requestNew)
    }

    companion object {
        /**
         * Created eagerly, and the constructor is private, so getInstance and getAdController
         * always return this one object and its single controller.
         */
        private val weldeRoAd = WeldeRoAd()

        @JvmStatic
        fun getInstance(): WeldeRoAd = weldeRoAd

        @JvmStatic
        fun getAdController(): WeldeRoAdControllerHelper = weldeRoAd.weldeRoAdController
    }
}
