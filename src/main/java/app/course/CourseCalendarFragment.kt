/*
 * Hosts the course-list H5 page inside a background-HTML fragment and connects it to the live
 * classroom. When the page calls the toLiveClass bridge method, the course type is stored and the
 * online class route opens with request code 6999. The result comes back through onActivityResult,
 * which may report the class ended to the page and then posts the back-from-class event. That
 * event, or a liveData value of 0, leads to notifyBackFromClass, and a login event reloads the
 * page.
 */
package app.course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.activity.ActivityStack
import ce.route.PageRoute
import app.event.EventBus
import app.h5.H5TabNames
import ce.h5.H5UrlTools
import app.html.background.BackgroundHtmlFragment
import app.html.background.H5Page
import app.html.background.ViewProvider
import ce.jsbridge.JsBridgeHandler
import ce.jsbridge.JsResponse
import ce.log.Logger
import app.router.Navigator
import app.util.ClassTypeStore
import app.util.UrlUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.online.studentpad.mod_class.LiveClassActivity
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/mod_class/course_calendar")
class CourseCalendarFragment : BackgroundHtmlFragment() {
    /**
     * Used both as the handler's registered name and as the guard inside handle, so the two always
     * match.
     */
    val bridgeMethodName = "toLiveClass"

    /**
     * Empty body: the type and opacity passed in are ignored for this page.
     */
    override fun applyBackground(
        type: Int,
        opacity: Double
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle = getBundle()
        // Only fills in a default when the caller supplied no param_url; the default is the
        // course-list endpoint URL with hardware=1 appended as a query parameter.
        if (!bundle.containsKey("param_url")) {
            bundle.putString("param_url", UrlUtils.addQueryParam(H5UrlTools.buildUrl(PageRoute.PAGE_COURSE_LIST.getEndpoint()), "hardware", "1"))
        }
        // Posted by onActivityResult below once the user returns from a class.
        EventBus.channel("logic_evt_back_from_class", Boolean::class.java).observe(this) {
            notifyBackFromClass()
        }
        EventBus.channel("evt_account_log_in", Boolean::class.java).observe(this) {
            reload()
        }
        liveData.observe(this, Observer {
            // Only a non-null value of exactly 0 triggers the notification; other values are
            // ignored.
            if (it != null && it == 0) {
                notifyBackFromClass()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        // The close-page view is hidden while the network error is shown.
        getClosePageView().visibility = View.GONE
    }

    override fun getTabName(): String {
        return H5TabNames.courseTab()
    }

    override fun getMaskView(): View? {
        // A host activity that implements ViewProvider supplies the mask view; any other host
        // falls back to the base implementation.
        return if (activity is ViewProvider) {
            (activity as ViewProvider).getView()
        } else super.getMaskView()
    }

    override fun getPageCode(): String {
        return H5Page.COURSE_CALENDAR.getCode()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 6999 is the request code passed to the navigation in toLiveClass below; any other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 6999) {
            val classOver = data?.getBooleanExtra("classOver", false)
            val liveOrderCourseId = data?.getStringExtra("liveOrderCourseId") ?: ""
            // classOver is null when data is null, and comparing with true treats that as not
            // over; a missing id is sent as an empty string.
            if (classOver == true) {//课程结束 调用直播结束接口
                callJs("liveClassOver", "{\"live_order_course_id\":\"$liveOrderCourseId\"}")
            }
            //通知已从教室返回
            EventBus.channel("logic_evt_back_from_class", Boolean::class.java).post(true)
        }
    }

    override fun registerJsHandlers() {
        super.registerJsHandlers()
        addJsHandler(object : JsBridgeHandler() {
            override fun getName(): String {
                return bridgeMethodName
            }

            override fun handle(methodName: String, params: String) {
                if (bridgeMethodName == methodName) {
                    Logger.info("H5 调用 toLiveClass（进入教室）")
                    try {
                        //如果在教室则无法跳转，防止重复进入教室
                        val currentActivity = ActivityStack.topActivityRef().get()
                        // Returning here means no navigation happens while the classroom is
                        // already on top.
                        if (currentActivity is LiveClassActivity) return
                        val pJson = JSONObject(params)
                        // optString yields an empty string for a missing key, so navigation still
                        // proceeds with an empty id.
                        val liveOrderCourseId = pJson.optString("qing_qing_live_order_course_id")
                        val courseType = pJson.optString("course_type")
                        ClassTypeStore.saveCourseType(courseType)
                        // The request code ties the return to onActivityResult; CLEAR_TOP with
                        // SINGLE_TOP makes Android reuse an existing instance in the task instead
                        // of stacking a new one.
                        Navigator.navigateFromFragment(this@CourseCalendarFragment, "/mod_class/online_class", 6999) {
                            withString("qing_qing_live_order_course_id", liveOrderCourseId)
                            withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })


    }

    /**
     * Builds a success JsResponse naming backFromClass with empty data and sends it to the page.
     */
    fun notifyBackFromClass() {
        val response = JsResponse(this)
        response.setStatus("success")
        response.setMethod("backFromClass", "")
        response.send()
    }
}
