/*
 * Hosts the course home H5 page in a BackgroundHtmlFragment and registers itself on jsBridge.
 * onCreate stores the page URL in the fragment bundle and subscribes to EventBus events that
 * reload the page or send it onHomeTabSelected. The loading overlay stays up until completion is
 * reported: showLoading clears loaded, and onLoadComplete sets it and then calls hideLoading.
 * toLiveClass opens the live class with request code 6999. Its result is passed to the page and
 * rebroadcast as logic_evt_back_from_class, which this fragment observes too.
 */
package com.velrator.online.studentpad.mod_class.course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.config.DefaultDataCache
import app.html.background.BackgroundHtmlFragment
import app.html.background.H5Page
import app.html.background.ViewProvider
import app.ppt.PptCache
import app.router.Navigator
import app.h5.H5TabNames
import ce.h5.H5UrlTools
import app.event.EventBus
import ce.jsbridge.JsResponse
import ce.route.PageRoute
import app.activity.ActivityStack
import app.util.ClassTypeStore
import app.util.UrlUtils
import ce.log.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.online.studentpad.mod_class.LiveClassActivity
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/mod_class/course_home")
class HomeFragment : BackgroundHtmlFragment() {

    /**
     * Deliberately left empty, so the base class theming has no effect on this page.
     */
    override fun applyBackground(bgHexColorIndex: Int, alpha: Double) {
        // Background theming is not applied on this page.
    }

    /**
     * Gates hideLoading. Only onLoadComplete sets it true, and showLoading resets it.
     */
    private var loaded = false
    /**
     * Captured when the fragment is constructed, so login events in the first five seconds can be
     * ignored.
     */
    private val createTime = System.currentTimeMillis()
    override fun showLoading() {
        super.showLoading()
        loaded = false
    }

    override fun hideLoading() {
        // Any other call to hideLoading is ignored until onLoadComplete has run, unless
        // hideLoadingImmediately is set.
        if (hideLoadingImmediately || loaded) {
            super.hideLoading()
        }
    }

    override fun getMaskView(): View? {
        // When the host activity implements ViewProvider, its view serves as the mask.
        return when (activity) {
          is ViewProvider -> {
              (activity as ViewProvider).getView()
          }
            else -> {
                super.getMaskView()
            }
        }
    }

    override fun getTabName(): String {
        return H5TabNames.homeTab()
    }

    override fun getPageCode(): String {
        return H5Page.defaultCode()
    }

    fun notifyMistakePageChange(data: String?) {
        // Null data is posted as an empty string.
        val data = data ?: ""
        EventBus.get("EVT_NOTIFY_MISTAKE_TAB_CHANGE_BY_H5_V2", String::class.java).post(data)
        // The mistake-page notice also counts as load completion, which releases the loading
        // overlay.
        onLoadComplete(null)
    }

    fun notifyBackFromClass() {
        JsResponse(this).apply {
            setStatus("success")
            setMethod("backFromClass", "")
        }.send()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a RESULT_OK return from the live class opened by toLiveClass, which uses
        // request code 6999.
        if (resultCode == Activity.RESULT_OK && requestCode == 6999) {
            var isOver = false
            var liveOrderCourseId = ""
            if (data != null) {
                isOver = data.getBooleanExtra("classOver", false);
                liveOrderCourseId = data.getStringExtra("liveOrderCourseId") ?: ""
            }
            // The page is told only when the classOver extra is true. A missing course id is sent
            // as an empty string inside the JSON.
            if (isOver) {
                //feedback h5
                callJs("liveClassOver", "{\"live_order_course_id\":\"$liveOrderCourseId\"}")
            }
            // Posted whether or not the class ended. The observer registered in onCreate then
            // sends onHomeTabSelected and backFromClass to the page.
            EventBus.get("logic_evt_back_from_class", Boolean::class.javaObjectType).post(true)
        }
    }

    override fun showNetworkError() {
        super.showNetworkError()
        // The close-page view is hidden whenever the network error view shows.
        closePageView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URL is the course home endpoint run through buildUrl, then given hardware=1, and
        // stored under param_url.
        bundle.apply {
            putString(
                "param_url", PageRoute.PAGE_COURSE_HOME.getEndpoint()
                    .let { H5UrlTools.buildUrl(it) }
                    .let { UrlUtils.appendParam(it, "hardware", "1") })
        }
        EventBus.get("evt_account_log_in", Boolean::class.javaObjectType).observe(this) {
            // A login event 3 s after creation is ignored; one at 5000 ms or later reloads the
            // page.
            if ((System.currentTimeMillis() - createTime) >= 5 * 1000) {
                reload()
            }
        }
        EventBus.get("evt_refresh_home", Boolean::class.javaObjectType).observe(this) {
            JsResponse(this@HomeFragment).apply {
                setStatus("success")
                setMethod("onHomeTabSelected", "")
            }.send()
        }
        // Receives the post from onActivityResult after returning from a live class.
        EventBus.get("logic_evt_back_from_class", Boolean::class.javaObjectType).observe(this) {
            JsResponse(this@HomeFragment).apply {
                setStatus("success")
                setMethod("onHomeTabSelected", "")
            }.send()
            notifyBackFromClass()
        }
        EventBus.get("evt_profile_info_change", String::class.java).observe(this) {
            reload()
        }
        // When the config enables PPT download outside the classroom, the cached PPT data is
        // released.
        if (DefaultDataCache.basicConfig().isDownloadPptOutClassRoom) {
            PptCache.release()
        }
    }

    fun toLiveClass(data: String?) {
        Logger.info("H5 调用 toLiveClass（进入教室）");
        try {
            // Returns early when LiveClassActivity is already on top, so a repeated call does not
            // open a second classroom.
            if (ActivityStack.getTopActivity().get() is LiveClassActivity) {
                return
            }
            val jsonObject = JSONObject(data)
            // optString yields an empty string for a missing key, so no JSON key error is thrown
            // here.
            var cloudClassId = jsonObject.optString("qing_qing_live_order_course_id");
            var courseType = jsonObject.optString("course_type");
            ClassTypeStore.setCourseType(courseType)
            // The result comes back through onActivityResult under request code 6999. CLEAR_TOP
            // and SINGLE_TOP reuse an existing instance of the class activity.
            Navigator.navigateFromFragment(this, "/mod_class/online_class", 6999) {
                withString("qing_qing_live_order_course_id", cloudClassId)
                withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    fun switchHomeWorkTab(args: String?) {
        try {
            val jsonObject = JSONObject(args)
            val tabName = jsonObject.optString("tabName")
            // A missing tabName is posted as an empty string. Malformed JSON is logged and the
            // post is skipped.
            EventBus.get("evt_switch_homework_tab_by_h5", String::class.java).post(tabName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Runs even when parsing failed, so the loading overlay is still released.
        onLoadComplete(null);
    }

    fun updateMistakeCourse(data: String?) {
        try {
            val jsonObject = JSONObject(data)
            val courseId = jsonObject.optString("course_id")
            // Posts the course id, or an empty string when course_id is absent.
            EventBus.get("EVT_NOTIFY_MISTAKE_TAB_CHANGE_BY_H5", String::class.java).post(courseId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        onLoadComplete(null)
    }

    override fun registerJsHandlers() {
        super.registerJsHandlers()
        // Runs after the base handlers so this fragment's own methods are registered on the bridge
        // as well.
        jsBridge.register(this)
    }

    fun onLoadComplete(data: String?) {
        // Must be set before hideLoading, whose check otherwise drops the call.
        loaded = true
        hideLoading()
    }
}
