/*
 * Keeps app-wide LiveData state for a grow-up feature and fills it first from preference caches,
 * then from network requests. The loaders return early for a logged-out user, and all but the
 * switch request and getData also return unless featureSwitch holds true. So getData must set the
 * switch before it calls the theme, brief-info and resource loaders. Each request is wrapped in
 * suspendCancellableCoroutine and finished by a small NetCallback subclass that resumes with the
 * typed response or with ApiException. Successful responses are written back to preferences from
 * coroutines on the main dispatcher.
 */
package app.growup

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import app.briefinfo.BriefInfo
import app.common.ApiException
import app.util.PrefsUtil
import app.config.AccountHelper
import app.config.HelpShownStore
import app.drawable2.DrawableIds
import app.net.NetError
import app.http.timing.Url
import app.inuse.AllInUseRequest
import ce.log.Logger
import app.net.NetCallback
import app.net.NetRequest
import app.resource.ResStringCommon
import app.rights.AllResourceInfo
import app.rights.RightRequest
import ce.route.ApiEndpoint
import app.switches.SwitchResponse
import app.theme.GrowUpTheme
import app.ui.ToastUtil
import com.google.gson.Gson
import com.google.protobuf.nano.MessageNano
import com.velrator.student.model.growthsys.ClassSkin
import com.velrator.student.model.growthsys.HeadPortrait
import com.velrator.student.model.growthsys.HomeSkin
import com.velrator.student.model.growthsys.MadelModel
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object GrowUpManagerUtil {
    /**
     * Holds the latest BriefInfo; stays null until a cache read or a refresh with refresh set to
     * true assigns it.
     */
    var briefInfo = MutableLiveData<BriefInfo?>(null)
    var allResourceInfo = MutableLiveData<AllResourceInfo?>(null)
    /**
     * Index of resource items by id, filled from each successful resource response; entries are
     * added or overwritten by id and nothing here removes them.
     */
    val resourceItemMap = HashMap<Int, AllResourceInfo.ResourceItem>()
    var classSkin = MutableLiveData<ClassSkin?>(null)
    var headPortrait = MutableLiveData<HeadPortrait?>(null)
    var homeSkin = MutableLiveData<HomeSkin?>(null)
    var growUpModel = MutableLiveData<MadelModel?>(null)
    /**
     * Null until getData runs; isFeatureEnabled treats null and false alike, so the gated loaders
     * below do nothing before this holds true.
     */
    var featureSwitch = MutableLiveData<Boolean?>(null)
    /**
     * Built on first access; levels 2 through 8 map to an icon, and SparseArray.get returns null
     * for any other key, e.g. 1 or 9.
     */
    val levelUpIconId by lazy {
        SparseArray<Int>().apply {
            put(2, DrawableIds.level_up_2)
            put(3, DrawableIds.level_up_3)
            put(4, DrawableIds.level_up_4)
            put(5, DrawableIds.level_up_5)
            put(6, DrawableIds.level_up_6)
            put(7, DrawableIds.level_up_7)
            put(8, DrawableIds.level_up_8)
        }
    }

    /**
     * Returns false at once for a logged-out user, with no request and nothing stored; otherwise
     * suspends until the callback resumes.
     */
    suspend fun getGrowUpFeatureSwitchFromNet(): Boolean {
        if (!AccountHelper.isLogin()) {
            return false
        }
        return try {
            val requestModel = ApiEndpoint.GET_GROW_UP_SWITCH.endpoint
            val response = suspendCancellableCoroutine<SwitchResponse> { continuation ->
                NetRequest(requestModel).apply {
                    // Inside apply, this is the NetRequest, so the tag is its simple class name
                    // followed by the current milliseconds.
                    setTag(this::class.java.simpleName + System.currentTimeMillis())
                    setRequestMessage(null)
                    setCallback(GrowUpSwitchCallback(SwitchResponse::class.java, continuation, requestModel, null))
                    send()
                }
            }
            // Storing the value lets readFeatureSwitch answer later calls from preferences without
            // waiting for the network.
            HelpShownStore.putBoolean("sp_switch_grow_up_key", response.value)
            response.value
        } catch (e: ApiException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Shows the cached resource list if none is loaded yet, then always launches a request whose
     * result overwrites both the cache and the LiveData.
     */
    fun getAllResourceCanUse() {
        if (!AccountHelper.isLogin() || !isFeatureEnabled()) {
            return
        }
        // The cache is read only when nothing is in memory, so a value already loaded is not
        // replaced by the stored copy.
        if (allResourceInfo.value == null) {
            //读缓存
            val cache = PrefsUtil.getProto(
                HelpShownStore.getPreferences(), "sp_all_resource_info_key",
                AllResourceInfo::class.java
            ) as? AllResourceInfo
            if (cache != null) {
                allResourceInfo.value = cache
            }
        }
        // The main dispatcher is used because LiveData.value may only be set on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val requestModel = ApiEndpoint.PRESENT_MY_RIGHT.endpoint
                val request = RightRequest()
                request.type = 7
                val response = suspendCancellableCoroutine<AllResourceInfo> { continuation ->
                    NetRequest(requestModel).apply {
                        setTag(this::class.java.simpleName + System.currentTimeMillis())
                        setRequestMessage(request)
                        setCallback(AllResourceCallback(AllResourceInfo::class.java, continuation, requestModel, request))
                        send()
                    }
                }
                PrefsUtil.putProto(HelpShownStore.getPreferences(), "sp_all_resource_info_key", response)
                // resourceItems may be null, in which case the map keeps its previous contents.
                response.resourceItems?.forEach {
                    resourceItemMap[it.id] = it
                }
                allResourceInfo.value = response
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Bridges the callback-based NetRequest to the suspended caller: onError or onSuccess resumes
     * the continuation with an exception or the typed result.
     */
    class AllResourceCallback(
        clazz: Class<*>,
        private val co: CancellableContinuation<AllResourceInfo>,
        url: Url,
        request: MessageNano?
    ) : NetCallback(clazz) {
        /**
         * The base handler runs first; then the caller gets an ApiException carrying the error
         * code, a hint text with a default string resource, and the error message if any.
         */
        override fun onError(error: NetError?, handled: Boolean, errorCode: Int, result: Any?) {
            super.onError(error, handled, errorCode, result)
            co.resumeWithException(
                ApiException(
                    errorCode,
                    getErrorHintMessage(ResStringCommon.base_proto_rsp_error_default_msg),
                    error?.message
                )
            )
        }

        /**
         * The result is cast without a check, so a response of another type ends the coroutine
         * with ClassCastException rather than ApiException.
         */
        override fun onSuccess(result: Any?) {
            co.resume(result as AllResourceInfo)
        }
    }

    /**
     * Rebuilds skin state from a theme: all four skin fields are cleared, then only items of type
     * 4 and 3 set classSkin and homeSkin; other types are skipped, and growUpModel and
     * headPortrait stay null.
     */
    private fun applyThemeSkins(inUseInfo: GrowUpTheme) {
        if (!AccountHelper.isLogin() || !isFeatureEnabled()) {
            return
        }
        val parser = Gson()
        // postValue may run on any thread; when several posts land before the main thread runs,
        // only the last is delivered, so a field cleared here and set later in the loop ends with
        // the parsed bean.
        classSkin.postValue(null)
        growUpModel.postValue(null)
        headPortrait.postValue(null)
        homeSkin.postValue(null)
        inUseInfo.items.forEach {
            when (it.type) {
                4 -> {
                    // Any parse failure shows a toast, logs the raw JSON and yields null, which
                    // keeps classSkin cleared.
                    val bean = try {
                        parser.fromJson(
                            it.json,
                            ClassSkin::class.java
                        )
                    } catch (e: Exception) {
                        ToastUtil.show("课堂皮肤配置异常")
                        Logger.log("课堂皮肤配置异常 --> ${it.json}")
                        null
                    }
                    if (bean != null) {
                        classSkin.postValue(bean)
                    }
                }
                3 -> {
                    // This JSON is an array and only its first element is used; an empty array
                    // throws inside the try, so homeSkin keeps its cleared null.
                    val bean = try {
                        parser.fromJson(
                            it.json,
                            Array<HomeSkin>::class.java
                        )[0]
                    } catch (e: Exception) {
                        ToastUtil.show("课堂皮肤配置异常")
                        Logger.log("首页皮肤配置异常 --> ${it.json}")
                        null
                    }
                    if (bean != null) {
                        homeSkin.postValue(bean)
                    }
                }
                else -> {}
            }
        }
    }

    //刷新数据
    fun getData(refresh: Boolean) {
        if (!AccountHelper.isLogin()) return
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // A stored switch is preferred; only when nothing is stored does this wait for the
                // network, where a failure yields false.
                if (readFeatureSwitch() != null) {
                    featureSwitch.value = readFeatureSwitch()
                } else {
                    featureSwitch.value = getGrowUpFeatureSwitchFromNet()
                }
                // The switch is assigned before these calls because each of them checks
                // isFeatureEnabled and returns early otherwise.
                if (featureSwitch.value == true) {
                    refreshGrowUpTheme(refresh)
                    refreshBriefInfo(refresh)
                    getAllResourceCanUse()
                }
                // Runs after the loaders have started, so the stored switch is renewed for the
                // next getData while featureSwitch keeps the value chosen above.
                getGrowUpFeatureSwitchFromNet()
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * With refresh false the cached BriefInfo is shown and the network result is only cached, so
     * the fresh copy appears only when the cache is read again; with refresh true the network
     * result is published.
     */
    fun refreshBriefInfo(refresh: Boolean) {
        if (!AccountHelper.isLogin() || !isFeatureEnabled()) return
        var fromNet = true
        if (!refresh) {
            //读缓存
            (PrefsUtil.getProto(
                HelpShownStore.getPreferences(),
                "sp_brief_info_key",
                BriefInfo::class.java
            ) as? BriefInfo)?.let {
                briefInfo.value = it
            }
            fromNet = false
        }

        refreshBriefInfoFromNet(fromNet)
    }

    //获取养成系统配置
    fun refreshBriefInfoFromNet(refresh: Boolean) {
        // The refresh parameter only decides whether the response is published to briefInfo; the
        // cache is written in either case.
        if (!AccountHelper.isLogin() || !isFeatureEnabled()) return
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val requestModel = ApiEndpoint.BRIEF_INFO.endpoint
                val response = suspendCancellableCoroutine<BriefInfo> { continuation ->
                    NetRequest(requestModel).apply {
                        setTag(this::class.java.simpleName + System.currentTimeMillis())
                        setRequestMessage(null)
                        setCallback(
                            BriefInfoCallback(
                                BriefInfo::class.java,
                                continuation,
                                requestModel,
                                null
                            )
                        )
                        send()
                    }
                }
                PrefsUtil.putProto(HelpShownStore.getPreferences(), "sp_brief_info_key", response)
                if (refresh) {
                    briefInfo.value = response
                }
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same pattern as AllResourceCallback, resuming with BriefInfo.
     */
    class BriefInfoCallback(
        clazz: Class<*>,
        private val co: CancellableContinuation<BriefInfo>,
        url: Url,
        request: MessageNano?
    ) : NetCallback(clazz) {
        override fun onError(error: NetError?, handled: Boolean, errorCode: Int, result: Any?) {
            super.onError(error, handled, errorCode, result)
            co.resumeWithException(
                ApiException(
                    errorCode,
                    getErrorHintMessage(ResStringCommon.base_proto_rsp_error_default_msg),
                    error?.message
                )
            )
        }

        override fun onSuccess(result: Any?) {
            co.resume(result as BriefInfo)
        }
    }

    /**
     * Mirrors refreshBriefInfo: refresh true applies the network theme; refresh false applies the
     * cached theme now and only caches the network one.
     */
    fun refreshGrowUpTheme(refresh: Boolean) {
        if (!AccountHelper.isLogin() || !isFeatureEnabled()) return
        val fromNet: Boolean
        if (refresh) {
            fromNet = true
        } else {
            (PrefsUtil.getProto(
                HelpShownStore.getPreferences(),
                "sp_grow_up_theme_key",
                GrowUpTheme::class.java
            ) as? GrowUpTheme)?.let {
                applyThemeSkins(it)
            }
            fromNet = false
        }
        refreshGrowUpThemeFromNet(fromNet)
    }

    //获取养成皮肤
    fun refreshGrowUpThemeFromNet(refresh: Boolean) {
        if (!AccountHelper.isLogin() || !isFeatureEnabled()) return
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val request = AllInUseRequest()
                request.type = 4
                val requestModel = ApiEndpoint.ALL_IN_USE_INFO.endpoint
                val response = suspendCancellableCoroutine<GrowUpTheme> { continuation ->
                    NetRequest(requestModel).apply {
                        setTag(this::class.java.simpleName + System.currentTimeMillis())
                        setRequestMessage(request)
                        setCallback(
                            GrowUpThemeCallback(
                                GrowUpTheme::class.java,
                                continuation,
                                requestModel,
                                request
                            )
                        )
                        send()
                    }
                }
                PrefsUtil.putProto(HelpShownStore.getPreferences(), "sp_grow_up_theme_key", response)
                if (refresh) {
                    applyThemeSkins(response)
                }
            } catch (e: ApiException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Same pattern as AllResourceCallback, resuming with GrowUpTheme.
     */
    class GrowUpThemeCallback(
        clazz: Class<*>,
        private val co: CancellableContinuation<GrowUpTheme>,
        url: Url,
        request: MessageNano?
    ) : NetCallback(clazz) {
        override fun onError(error: NetError?, handled: Boolean, errorCode: Int, result: Any?) {
            super.onError(error, handled, errorCode, result)
            co.resumeWithException(
                ApiException(
                    errorCode,
                    getErrorHintMessage(ResStringCommon.base_proto_rsp_error_default_msg),
                    error?.message
                )
            )
        }

        override fun onSuccess(result: Any?) {
            co.resume(result as GrowUpTheme)
        }
    }

    /**
     * Same pattern as AllResourceCallback, resuming with SwitchResponse for
     * getGrowUpFeatureSwitchFromNet.
     */
    class GrowUpSwitchCallback(
        clazz: Class<*>,
        private val co: CancellableContinuation<SwitchResponse>,
        url: Url,
        request: MessageNano?
    ) : NetCallback(clazz) {
        override fun onError(error: NetError?, handled: Boolean, errorCode: Int, result: Any?) {
            super.onError(error, handled, errorCode, result)
            co.resumeWithException(
                ApiException(
                    errorCode,
                    getErrorHintMessage(ResStringCommon.base_proto_rsp_error_default_msg),
                    error?.message
                )
            )
        }

        override fun onSuccess(result: Any?) {
            co.resume(result as SwitchResponse)
        }
    }

    /**
     * Returns null only when the key was never stored, which tells getData to ask the network; a
     * stored false comes back as false.
     */
    private fun readFeatureSwitch(): Boolean? {
        return if (HelpShownStore.contains("sp_switch_grow_up_key")) {
            HelpShownStore.getBoolean("sp_switch_grow_up_key")
        } else null
    }

    /**
     * True only when the switch holds true; null and false both give false.
     */
    fun isFeatureEnabled() = featureSwitch.value == true
}
