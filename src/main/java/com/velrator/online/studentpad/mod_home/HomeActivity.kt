/*
 * Runs the student pad's main screen: a left bar of main tabs built from skin resources and shown
 * through the home service, plus a separate one-item tab host that opens a "more" fragment.
 * Event-bus channels drive most behaviour: tab switches requested by web pages, badge and "new"
 * markers stored in HelpShownStore, expanding and collapsing the left bar, and skin refresh after
 * login. Selecting a main tab calls back into onTabLoaded, which reports tracking, clears one-time
 * "new" flags and then deselects the extra host. The extra host's listener in turn deselects the
 * main host, which keeps a selection in only one of the two groups. Skin changes observed from
 * GrowUpManager switch every tab icon either to remote images or back to bundled resources.
 */
package com.velrator.online.studentpad.mod_home

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.anim.SmoothInterpolator
import ce.route.ApiEndpoint
import app.scheme.SchemeHandler
import app.event.EventBus
import app.config.AccountHelper
import app.config.DefaultDataCache
import app.config.HelpShownStore
import app.databinding.HomeBinding
import app.fragment.FragmentAssist
import app.h5.H5TabNames
import app.html.background.WebPageFragment
import app.html.background.ViewProvider
import app.home.tab.BadgeEvent
import app.home.tab.BaseMainTabActivity
import app.net.ProtoCallback
import ce.permission.PermissionChecker
import app.proto.HomeworkTaskResponse
import app.report.StatReporter
import app.route.RouteNavigator
import app.router.Navigator
import app.drawable2.SettingKeys
import app.growup.GrowUpManager
import app.skin.HomeSkinConfigs
import app.skin.SkinConfig
import app.drawable.HomeViewModel
import app.studentpad.R
import ce.tab.TabHost
import ce.tab.TabItem
import app.upload.BaseInfoHolder
import app.upload.Tracker
import ce.upgrade.UpdateCheckDialog
import app.util.EyeProtectionUtil
import ce.util.ScreenUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.patronus.Patrons
import com.velrator.base.BaseApplication
import com.velrator.base.view.AsyncImageViewV2
import com.velrator.base.view.tab.TabLayout
import com.velrator.lib_common.home.IHomeService
import com.velrator.online.studentpad.logic.model.HomeTabBadge
import com.velrator.online.studentpad.logic.model.SwitchTabByMsgModel
import com.velrator.online.studentpad.mod_home.view.TabBadgeVectorView
import com.velrator.student.model.growthsys.HomeSkin
import com.tencent.smtt.sdk.QbSdk
import java.util.HashMap

/**
 * Opened by router path; ViewProvider is satisfied by getView, which hands out the mask overlay.
 */
@Route(path = "/mod_home/main")
class HomeActivity : BaseMainTabActivity(), ViewProvider {

    /**
     * Filled by ARouter.inject in onCreate from the launch extras, and stays 0 when absent.
     * onTabRegisterDone selects this index only when it is zero or more, so a negative value keeps
     * the host's own initial selection.
     */
    @kotlin.jvm.JvmField
    @Autowired(name = "/mod_home/default_tab")
    var defaultTab: Int = 0

    /**
     * Each descriptor pairs an icon, a title, a text colour and a router path. addTab stores the
     * descriptor as the tab's tag, and onTabLoaded compares loaded tags against these fields with
     * ==. All of them are assigned in setupViews, and because they are lateinit, reading one
     * earlier throws.
     */
    lateinit var mHomeTabHost: IHomeService.TabDesc

    //我的课程
    lateinit var mMyCourseTabHost: IHomeService.TabDesc

    //录播课程
    lateinit var mCourseVideoTabHost: IHomeService.TabDesc

    // 课后作业
    lateinit var mHomeworkTabHost: IHomeService.TabDesc

    //成长记录
    lateinit var mGrowthRecordTabHost: IHomeService.TabDesc

    //错题重练
    lateinit var mWrongPracticeTabHost: IHomeService.TabDesc

    //优质课
    lateinit var mExcellentLessonTabHost: IHomeService.TabDesc

    /**
     * Assigned in setupViews; getView and the login handler read vMask from it, so neither may run
     * before setupViews.
     */
    private lateinit var binding: HomeBinding

    /**
     * Second tab host that holds only the "more" item; both skin paths reach that item as
     * getTab(0).
     */
    private lateinit var extraTabHost: TabHost

    /**
     * The "more" item's custom view when it is a TabBadgeVectorView, otherwise null; while it is
     * null, updateEyeBadge changes nothing.
     */
    private var tabBadgeView: TabBadgeVectorView? = null

    /**
     * Created by the first animateLeftBar call and reused on later calls; onDestroy cancels it.
     */
    private var leftBarAnimator: android.animation.ValueAnimator? = null

    /**
     * Width of cl_left_bar read after its first layout pass. It is 0 until then, and
     * animateLeftBar returns early while it is 0.
     */
    private var leftBarWidth: Int = 0

    /**
     * Set just before an H5-requested switch and cleared at the end of onTabLoaded, so that the
     * homework tab can tell a user tap from a programmatic switch.
     */
    private var switchingTab = false

    /**
     * Set when the instance is constructed; the login handler ignores login events that arrive
     * within 3000 ms of it.
     */
    private var createdTime: Long = System.currentTimeMillis()

    // 只用于首次选中首页tab时不重复刷新数据
    private var firstResume: Boolean = true

    /**
     * Per-user keys that hold each tab's badge visibility as written by EVT_HOME_TAB_BADGE_SHOW.
     * The user id is appended once, when the activity is constructed, so if userId() returns 42
     * the key is "HomeActivity_SP_KEY_HOME42" for the life of this instance.
     */
    val homeSpKey = "HomeActivity_SP_KEY_HOME" + AccountHelper.userId()
    val courseSpKey = "HomeActivity_SP_KEY_COURSE" + AccountHelper.userId()
    val videoSpKey = "HomeActivity_SP_KEY_VIDEO" + AccountHelper.userId()
    val homeworkSpKey = "HomeActivity_SP_KEY_HOMEWORK" + AccountHelper.userId()
    val wrongPracticeSpKey = "HomeActivity_SP_KEY_WRONG_PRACTICE" + AccountHelper.userId()
    val growthSpKey = "HomeActivity_SP_KEY_GROWTH" + AccountHelper.userId()
    val excellentLessonSpKey =
        "HomeActivity_SP_KEY_EXCELLENT_LESSON" + AccountHelper.userId()

    /**
     * These "new" flags carry no user id, so every account reading the same store shares them.
     * They default to true and are set to false the first time their tab loads.
     */
    val wrongPracticeNewKey =
        "HomeActivity_SP_KEY_WRONG_PRACTICE_NEW"

    val growthNewKey =
        "HomeActivity_SP_KEY_GROWTH_NEW"

    val excellentLessonNewKey =
        "HomeActivity_SP_KEY_EXCELLENT_LESSON_NEW"

    /**
     * Created on first access and bound into the layout as homeBadge in setupViews.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this)[HomeViewModel::class.java]
    }

    /**
     * Returns the mask overlay; the login handler hides this same view.
     */
    override fun getView(): View {
        return binding.vMask
    }

    /**
     * Read again on every call, so the descriptors capture the skin config current in setupViews,
     * while applyDefaultSkin uses whatever is current when it runs.
     */
    fun skinConfig(): SkinConfig {
        return HomeSkinConfigs.current()
    }

    /**
     * Sends the request without waiting; HomeworkCountCallback turns the reply into the homework
     * badge dot. onResume calls this each time.
     */
    private fun homeworkCountRequest() {
        val request = createRequest(ApiEndpoint.HOMEWORK_TASK_COUNT.getEndpoint())
        request.setCallback(HomeworkCountCallback())
        request.send()
    }

    /**
     * Selection is queued with post instead of running at once. With defaultTab 0 the first
     * registered tab is selected; with -1 nothing is selected.
     */
    override fun onTabRegisterDone() {
        super.onTabRegisterDone()
        if (defaultTab >= 0) {
            post(Runnable { createTabHost().selectTab(defaultTab) })
        }
    }

    /**
     * Called from onCreate. When the tabs report that registration is done, this re-posts a "new"
     * marker for each of four tabs whose flag is still true or unset (default true).
     */
    private fun mainTabBadgeRegister() {

        EventBus.channel("evt_home_tab_register_done", Int::class.javaObjectType).observe(this) { _ ->

            if (HelpShownStore.getBoolean(
                    growthNewKey,
                    true
                )
            ) {
                EventBus.channel("evt_home_tab_badge_new", BadgeEvent::class.java)
                    .post(BadgeEvent("/mod_class/growth_record", true))
            }

            if (HelpShownStore.getBoolean(
                    wrongPracticeNewKey,
                    true
                )
            ) {
                EventBus.channel("evt_home_tab_badge_new", BadgeEvent::class.java)
                    .post(BadgeEvent("/mod_class/wrong_practice", true))
            }

            if (HelpShownStore.getBoolean(
                    excellentLessonNewKey,
                    true
                )
            ) {
                EventBus.channel("evt_home_tab_badge_new", BadgeEvent::class.java)
                    .post(BadgeEvent("/mod_class/excellent_lesson", true))
            }

            // The course tab uses the per-user courseSpKey that the "course" branch of
            // EVT_HOME_TAB_BADGE_SHOW writes, so a stored false hides its marker, and nothing
            // stored shows it.
            if (HelpShownStore.getBoolean(
                    courseSpKey,
                    true
                )
            ) {
                EventBus.channel("evt_home_tab_badge_new", BadgeEvent::class.java)
                    .post(BadgeEvent("/mod_class/course_calendar", true))
            }

        }

        // The posted value is ignored; the handler only re-reads the stored eye flag.
        EventBus.channel("EVT_EYE_SETTING_BADGE", Boolean::class.javaObjectType).observe(this) { _ ->
            updateEyeBadge()
        }
    }

    /**
     * Looks the host up from tab_main on every call instead of caching it.
     */
    override fun createTabHost(): TabHost {
        return findViewById<TabLayout>(R.id.tab_main).tabHost
    }

    /**
     * Builds the layout, the tab descriptors and the tab list, then registers the event handlers
     * that read those descriptors and the binding.
     */
    override fun setupViews() {
        binding = DataBindingUtil.setContentView<HomeBinding>(this, R.layout.home_activity)
        binding.activity = this
        binding.homeBadge = viewModel
        binding.lifecycleOwner = this

        // Tab fragments go into fl_main_content in switch mode.
        fragmentAssist.setContainerId(R.id.fl_main_content)
        fragmentAssist.setMode(FragmentAssist.FragmentMode.MODE_SWITCH)

        findViewById<AsyncImageViewV2>(R.id.iv_left_bar_bg).setImageRes(
            skinConfig().leftBarBackgroundRes()
        )

        val homeService =
            Navigator.getService("/mod_home/home_service") as IHomeService
        arrayOf("prepareHome 1  homeService=$homeService")

        // Seven descriptors, one for each possible main tab. The router path in each is the key
        // that badge events, findTabByRouterPath and the badge-show handler use to address that
        // tab.
        mHomeTabHost = IHomeService.TabDesc(
            skinConfig().homeIconRes(),
            R.string.home_bottom_tab_home,
            skinConfig().tabTextColorRes(),
            "/mod_class/course_home"
        )
        mMyCourseTabHost = IHomeService.TabDesc(
            skinConfig().courseIconRes(),
            R.string.home_bottom_tab_my_course,
            skinConfig().tabTextColorRes(),
            "/mod_class/course_calendar"
        )

        mCourseVideoTabHost = IHomeService.TabDesc(
            skinConfig().videoIconRes(),
            R.string.home_bottom_tab_video,
            skinConfig().tabTextColorRes(),
            "/mod_class/course_video"
        )

        mHomeworkTabHost = IHomeService.TabDesc(
            skinConfig().homeworkIconRes(),
            R.string.home_bottom_tab_homework,
            skinConfig().tabTextColorRes(),
            "/mod_class/homework_after_class"
        )

        mGrowthRecordTabHost = IHomeService.TabDesc(
            skinConfig().growthRecordIconRes(),
            R.string.home_bottom_tab_growth_record,
            skinConfig().tabTextColorRes(),
            "/mod_class/growth_record"
        )

        mWrongPracticeTabHost = IHomeService.TabDesc(
            skinConfig().wrongPracticeIconRes(),
            R.string.home_bottom_tab_wrong_practice,
            skinConfig().tabTextColorRes(),
            "/mod_class/wrong_practice"
        )

        mExcellentLessonTabHost = IHomeService.TabDesc(
            skinConfig().excellentLessonIconRes(),
            R.string.home_bottom_tab_excellent_lesson,
            skinConfig().tabTextColorRes(),
            "/mod_class/excellent_lesson"
        )

        // Excellent lesson is shown, fifth and before growth record, only when the base info flags
        // it and the basic config enables it. A null homeData counts as not flagged, which leaves
        // six tabs. mExcellentLessonTabHost is built in both cases.
        BaseInfoHolder.INSTANCE.withBaseInfo { homeData ->
            if ((homeData?.hasExcellentLesson == true) && DefaultDataCache.basicConfig().isExcellentLesson()) {
                homeService.showTabs(
                    mHomeTabHost,
                    mMyCourseTabHost,
                    mCourseVideoTabHost,
                    mHomeworkTabHost,
                    mWrongPracticeTabHost,
                    mExcellentLessonTabHost,
                    mGrowthRecordTabHost
                )
            } else {
                homeService.showTabs(
                    mHomeTabHost,
                    mMyCourseTabHost,
                    mCourseVideoTabHost,
                    mHomeworkTabHost,
                    mWrongPracticeTabHost,
                    mGrowthRecordTabHost
                )
            }
        }

        // initLeftBarWidth and adjustTabHeight both defer their work with a view post, so they
        // measure after the first layout.
        initLeftBarWidth()
        adjustTabHeight()
        initExtraTabHost()
        updateEyeBadge()
        // The update-check dialog is shown against the left-bar layout.
        UpdateCheckDialog(this).show(findViewById<ConstraintLayout>(R.id.cl_left_bar), true)
        // A login event 2500 ms after construction is dropped; one at 4000 ms hides the mask and,
        // when the user is logged in, forces a skin refresh.
        EventBus.channel("evt_account_log_in", Boolean::class.javaObjectType).observe(this) { _ ->
            if ((System.currentTimeMillis() - createdTime) < 3000) return@observe
            binding.vMask.visibility = View.GONE
            if (AccountHelper.isLoggedIn()) {
                GrowUpManager.refreshSkin(true)
            }
        }

        // switchingTab is set before selecting, so onTabLoaded sees the switch as H5-driven. A
        // name that findTabByName does not know passes null as the tag.
        EventBus.channel("evt_switch_tab_by_h5", String::class.java).observe(this) { event ->
            switchingTab = true
            createTabHost().selectTabByTag(findTabByName(event))
        }

        // This variant leaves switchingTab unchanged, and after requesting the selection it
        // forwards the whole message on the "_body" channel.
        EventBus.channel("evt_switch_tab_by_h5_with_msg", SwitchTabByMsgModel::class.java)
            .observe(this) { event ->
                createTabHost().selectTabByTag(findTabByName(event.tabName))
                EventBus.channel("evt_switch_tab_by_h5_with_msg_body", SwitchTabByMsgModel::class.java)
                    .post(event)
            }

        // true expands the left bar and false collapses it.
        EventBus.channel("EVT_HOME_TAB_SHOW", Boolean::class.javaObjectType).observe(this) {
            animateLeftBar(it)
        }

        // Maps a type name to its per-user key and router path, stores the visibility and forwards
        // it as a "new" marker. For example, type "video" with visible 0 stores false under
        // videoSpKey and hides the marker on "/mod_class/course_video". Unknown types leave tab
        // empty and are ignored.
        EventBus.channel("EVT_HOME_TAB_BADGE_SHOW", HomeTabBadge::class.java).observe(this) {
            val type = it.type

            var saveKey = ""
            var tab = ""
            when (type) {
                "wrong_notebook" -> {
                    saveKey = wrongPracticeSpKey
                    tab = "/mod_class/wrong_practice"
                }
                "excellent_lesson" -> {
                    saveKey = excellentLessonSpKey
                    tab = "/mod_class/excellent_lesson"
                }
                "growth_record" -> {
                    saveKey = growthSpKey
                    tab = "/mod_class/growth_record"
                }
                "home" -> {
                    saveKey = homeSpKey
                    tab = "/mod_class/course_home"
                }
                "course" -> {
                    saveKey = courseSpKey
                    tab = "/mod_class/course_calendar"
                }
                "video" -> {
                    saveKey = videoSpKey
                    tab = "/mod_class/course_video"
                }
                "homework" -> {
                    saveKey = homeworkSpKey
                    tab = "/mod_class/homework_after_class"
                }
            }

            // Any value other than 1, including 0 or 2, counts as hidden.
            val value = it.visible == 1

            if (!TextUtils.isEmpty(tab)) {
                HelpShownStore.putBoolean(
                    saveKey,
                    value
                )

                EventBus.channel("evt_home_tab_badge_new", BadgeEvent::class.java)
                    .post(BadgeEvent(tab, value))
            }
        }
    }

    /**
     * Deferred to the view's post so that width is non-zero; until that runs, animateLeftBar does
     * nothing.
     */
    fun initLeftBarWidth() {
        findViewById<ConstraintLayout>(R.id.cl_left_bar).post {
            leftBarWidth = findViewById<ConstraintLayout>(R.id.cl_left_bar).width
        }
    }

    /**
     * Builds the single "more" item with empty text. Its callbacks go to tabListener, not to this
     * activity, so its selection never reaches onTabLoaded.
     */
    private fun initExtraTabHost() {
        val tabLayout = findViewById<TabLayout>(R.id.tab_extra)
        extraTabHost = tabLayout.tabHost
        val tabHost = extraTabHost
        // This local shadows the routed defaultTab field; the field is not changed here.
        val defaultTab = tabHost.newTab()
        defaultTab.setText("")
        defaultTab.setIconRes(skinConfig().moreIconRes())
        defaultTab.setLayoutRes(R.layout.home_bottom_tab_item)
        defaultTab.setTag(moreTabTag)
        defaultTab.setListener(tabListener)
        tabHost.addTab(defaultTab)
        // Read after addTab; a custom view of any other type leaves tabBadgeView null.
        tabBadgeView = defaultTab.customView as? TabBadgeVectorView
    }

    /**
     * Statistics reporting starts only after the privacy flag has been stored; otherwise nothing
     * happens here.
     */
    private fun checkPrivacy() {
        if (HelpShownStore.getFlag(
                "sp_key_agreed_privacy"
            )
        ) {
            StatReporter.start(true)
        }
    }

    /**
     * Injection comes right after super.onCreate so that defaultTab is filled before tab
     * registration reads it. Later work is staggered: the resource check after 500 ms, the skin
     * refresh after the current message, and Patrons after 2000 ms.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        mainTabBadgeRegister()
        val actionBar = supportActionBar
        val map: HashMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // Two boolean loader options are passed to the web SDK's settings before any web page is
        // created here.
        QbSdk.initTbsSettings(map)
        checkPrivacy()
        postDelayed(500L, Runnable {
            resourceReleaser.check(this)
        })
        DefaultDataCache.userData().refresh()
        post(Runnable {
            if (AccountHelper.isLoggedIn()) {
                GrowUpManager.refreshSkin(true)
            }
        })
        postDelayed(2000L, Runnable {
            Patrons.init(this, null)
        })
    }

    /**
     * Stats are flushed and the checker released before the left-bar animator is cancelled and the
     * base class tears down.
     */
    override fun onDestroy() {
        StatReporter.flush()
        resourceReleaser.release()

        if (leftBarAnimator != null) {
            leftBarAnimator?.cancel()
        }

        super.onDestroy()
    }

    /**
     * Runs scheme handling again each time a new intent reaches this running instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        RouteNavigator.getInstance().handleScheme(this)
    }

    /**
     * The H5 result is one-shot. It is removed before delivery, so it is handed over at most once.
     * It is dropped when the current fragment is not an WebPageFragment. The homework count is fetched
     * again on every resume.
     */
    override fun onResume() {
        super.onResume()
        val result = HelpShownStore.getString("keyH5PageResult")
        if (!TextUtils.isEmpty(result)) {
            HelpShownStore.remove("keyH5PageResult")
            val topFragment = fragmentAssist.currentFragment()
            if (topFragment is WebPageFragment) {
                topFragment.sendPageResult(result)
            }
        }
        homeworkCountRequest()
    }

    /**
     * Re-applies the status bar and sets it to light mode on each data refresh.
     */
    override fun onRefreshData() {
        initStatusBar()
        setStatusBarLight(true)
    }

    /**
     * Each emission, null included, re-applies either the remote skin or the default one.
     */
    override fun observeSkin() {
        super.observeSkin()
        GrowUpManager.skinLiveData()
            .observe(this, Observer { homeSkin ->
                applySkin(homeSkin)
            })
    }

    /**
     * The remote skin is used only when the user is logged in, the skin is non-null and skins are
     * enabled. If any of the three fails, for example after logging out, the bundled defaults come
     * back.
     */
    private fun applySkin(homeSkin: HomeSkin?) {
        if (AccountHelper.isLoggedIn() && homeSkin != null && GrowUpManager.isSkinEnabled()) {
            applySidebarSkin(homeSkin)
        } else {
            applyDefaultSkin()
        }
    }

    /**
     * For request 5999, result 16 runs scheme handling again and any other result reports that
     * authentication finished. Request 6999 posts the back-from-class event whatever the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5999) {
            if (resultCode == 16) {
                RouteNavigator.getInstance().handleScheme(this)
            } else {
                SchemeHandler.onAuthFinished()
            }
        } else if (requestCode == 6999) {
            EventBus.channel("logic_evt_back_from_class", Boolean::class.javaObjectType).post(true)
        }
    }

    /**
     * After layout, the main tab scroll area is sized to the screen height minus the extra bar's
     * height, for example 1200 − 160 = 1040 px. The shadow shows when the scroll view's measured
     * height exceeds 1040. That height comes from the last layout pass, since the new params take
     * effect only on the next one.
     */
    private fun adjustTabHeight() {
        findViewById<TabLayout>(R.id.tab_extra).post {
            // The post can run after the activity is gone, so it stops here in that case.
            if (isDestroyed) return@post
            val h = findViewById<TabLayout>(R.id.tab_extra).measuredHeight
            val newHeight = ScreenUtil.screenHeight() - h
            val params = findViewById<NestedScrollView>(R.id.nsv_tab).layoutParams
            params.height = newHeight
            findViewById<NestedScrollView>(R.id.nsv_tab).layoutParams = params
            if (findViewById<NestedScrollView>(R.id.nsv_tab).measuredHeight > newHeight) {
                EyeProtectionUtil.setVisible(true, findViewById<View>(R.id.v_tab_shadow))
            } else {
                EyeProtectionUtil.setVisible(false, findViewById<View>(R.id.v_tab_shadow))
            }
        }
    }

    // 更新眼保护Badge
    private fun updateEyeBadge() {
        val showBadge = HelpShownStore.getBoolean(
            SettingKeys.eyvBadgeKey,
            true
        )
        tabBadgeView?.setBadgePointVisible(showBadge)
    }

    /**
     * Scales the colour's existing alpha instead of replacing it. An opaque colour with 0.6 gives
     * round(255 × 0.6) = 153, and a colour already at alpha 128 gives round(76.8) = 77.
     */
    @ColorInt
    fun Int.withAlpha(alpha: Float): Int {
        val a = Math.round(Color.alpha(this) * alpha)
        val r = Color.red(this)
        val g = Color.green(this)
        val b = Color.blue(this)
        return Color.argb(a, r, g, b)
    }

    override fun setTabBadgeCount(tabItem: TabItem?, count: Int) {
    }

    /**
     * Does nothing when the tab is null or its custom view is not a TabBadgeVectorView, for
     * example a tab that was never shown.
     */
    fun setTabIcons(tabItem: TabItem?, @DrawableRes iconRes: Int, @ColorRes colorRes: Int) {
        val view = tabItem?.customView as? TabBadgeVectorView
        if (view != null) {
            view.setIconResource(iconRes)
            view.setTextColorRes(colorRes)
        }
    }

    /**
     * Shows the text on the badge; a tab without a TabBadgeVectorView ignores it.
     */
    override fun setTabBadgeText(tabItem: TabItem?, text: String) {
        val view = tabItem?.customView as? TabBadgeVectorView
        view?.setBadgeTextAdjustMode(text)
    }

    /**
     * Loads the selected and unselected remote images; a null textColor leaves the text colours as
     * they were.
     */
    fun setTabIcons(tabItem: TabItem?, selectImage: String?, unselectImage: String?, textColor: Int?) {
        val view = tabItem?.customView as? TabBadgeVectorView
        if (view != null) {
            view.loadStateIcons(selectImage, unselectImage)
            // 未选中态文字色为选中色的 60% 透明度
            textColor?.let {
                view.setTextColorStates(it, it.withAlpha(0.6f))
            }
        }
    }

    /**
     * Toggles the "new" image that the badge events drive.
     */
    override fun setTabBadgeNew(tabItem: TabItem?, show: Boolean) {
        val view = tabItem?.customView as? TabBadgeVectorView
        view?.setNewImageMode(show)
    }

    /**
     * Toggles the dot used by the homework count and the eye setting.
     */
    override fun setTabPoint(tabItem: TabItem?, show: Boolean) {
        val view = tabItem?.customView as? TabBadgeVectorView
        view?.setBadgePointVisible(show)
    }

    /**
     * The inflated view has no parent until the tab is added. The descriptor becomes the tag and
     * this activity the listener, which is how selections reach onTabLoaded and how
     * findTabByRouterPath can match tabs.
     */
    override fun addTab(tabHost: TabHost, description: IHomeService.TabDesc) {
        val tabItem = tabHost.newTab()
        tabItem.setCustomView(LayoutInflater.from(this).inflate(R.layout.home_tab_item, null))
        tabItem.setIconRes(description.iconResId)
        tabItem.setTitleRes(description.titleRes)
        if (tabItem.customView is TabBadgeVectorView) {
            (tabItem.customView as TabBadgeVectorView).setTextColor(getColorStateList(description.textColorRes))
        }
        tabItem.setTag(description)
        tabItem.setListener(this)
        tabHost.addTab(tabItem, false, false)
    }

    override fun openLink(link: String?) {

    }

    /**
     * A web fragment goes back in its own history only when it can; otherwise, and when another
     * fragment does not consume the press, the app leaves to the desktop.
     */
    override fun onBackPressed() {

        if (fragmentAssist.currentFragment() is WebPageFragment) {
            if ((fragmentAssist.currentFragment() as WebPageFragment).canGoBack()) {
                (fragmentAssist.currentFragment() as WebPageFragment).onBackPressed()
                return
            }
        } else if (fragmentAssist.currentFragment()?.onBackPressed() == true) {
            return
        }

        BaseApplication.quitUI(R.string.back_exit_desktop)
    }

    /**
     * Does nothing until leftBarWidth has been measured. A running animation is ended first, so
     * its final value is applied before the restart. The animator is created once, on the first
     * call, and its range is set on every call: 0→width to expand, width→0 to collapse. Expanding
     * uses a linear interpolator and collapsing a smooth one.
     */
    fun animateLeftBar(expand: Boolean) {
        if (leftBarWidth == 0) return
        if (leftBarAnimator != null && leftBarAnimator?.isRunning == true) {
            leftBarAnimator?.end()
        }
        if (leftBarAnimator == null) {
            leftBarAnimator = ValueAnimator.ofInt(0, leftBarWidth)
            // The duration is set once, because the same animator is reused for every later expand
            // or collapse.
            leftBarAnimator?.duration = 300
        }
        if (expand) {
            leftBarAnimator?.setIntValues(0, leftBarWidth)
        } else {
            leftBarAnimator?.setIntValues(leftBarWidth, 0)
        }

        val interpolator: TimeInterpolator =
            if (expand) LinearInterpolator() else SmoothInterpolator()

        leftBarAnimator?.interpolator = interpolator

        leftBarAnimator?.addUpdateListener { valueAnimator ->
            findViewById<ConstraintLayout>(R.id.cl_left_bar).layoutParams.width =
                valueAnimator.animatedValue as Int
            findViewById<ConstraintLayout>(R.id.cl_left_bar).requestLayout()
            arrayOf(
                "xxxx",
                "value ${valueAnimator.animatedValue as? Int}"
            )
        }
        leftBarAnimator?.start()
    }

    /**
     * Maps H5 tab names to descriptors and returns null for unknown names. It returns
     * mExcellentLessonTabHost even when that tab was not shown.
     */
    fun findTabByName(name: String): IHomeService.TabDesc? {
        return when (name) {
            H5TabNames.homeTab() -> mHomeTabHost//首页
            H5TabNames.courseTab() -> mMyCourseTabHost//我的课程
            H5TabNames.videoTab() -> mCourseVideoTabHost//录播课程
            H5TabNames.homeworkTab() -> mHomeworkTabHost//课后作业
            H5TabNames.growthRecordTab() -> mGrowthRecordTabHost//成长记录
            H5TabNames.excellentLessonTab() -> mExcellentLessonTabHost//优质课程
            H5TabNames.wrongPracticeTab() -> mWrongPracticeTabHost//错题重练
            else -> null
        }
    }

    /**
     * One text colour, taken from the homepage entry, is used for every tab, "more" included.
     * Color.parseColor throws on a string it cannot parse.
     */
    private fun applySidebarSkin(skin: HomeSkin) {
        // When any link in the sidebarIcon chain is null, the whole block is skipped and the
        // current icons and background stay.
        skin.homepageSkin?.homepageSidebar?.sidebarIcon?.apply {

            val textColor = Color.parseColor(sidebarHomepage?.textColor)

            setTabIcons(
                findTabByRouterPath("/mod_class/course_home"),
                sidebarHomepage?.selectImage,
                sidebarHomepage?.unselectImage,
                textColor
            )

            setTabIcons(
                findTabByRouterPath("/mod_class/course_calendar"),
                sidebarCourse?.selectImage,
                sidebarCourse?.unselectImage,
                textColor
            )

            setTabIcons(
                findTabByRouterPath("/mod_class/course_video"),
                sidebarVideo?.selectImage,
                sidebarVideo?.unselectImage,
                textColor
            )

            setTabIcons(
                findTabByRouterPath("/mod_class/homework_after_class"),
                sidebarHomework?.selectImage,
                sidebarHomework?.unselectImage,
                textColor
            )

            setTabIcons(
                findTabByRouterPath("/mod_class/wrong_practice"),
                sidebarMistakes?.selectImage,
                sidebarMistakes?.unselectImage,
                textColor
            )

            setTabIcons(
                findTabByRouterPath("/mod_class/growth_record"),
                sidebarGrowthrecord?.selectImage,
                sidebarGrowthrecord?.unselectImage,
                textColor
            )

            setTabIcons(
                findTabByRouterPath("/mod_class/excellent_lesson"),
                sidebarExcellentCourse?.selectImage,
                sidebarExcellentCourse?.unselectImage,
                textColor
            )

            // The "more" item is the only tab in the extra host, at index 0.
            setTabIcons(
                extraTabHost.getTab(0),
                sidebarMore?.selectImage,
                sidebarMore?.unselectImage,
                textColor
            )

            findViewById<AsyncImageViewV2>(R.id.iv_left_bar_bg).setImageUrl(
                skin.homepageSkin?.homepageSidebar?.sidebarBackgroundImage
            )
            // A gradient is built only from two or more colours. It uses the first two, top to
            // bottom, and ignores the rest; with fewer than two the background is left unchanged.
            skin.homepageSkin?.homepageSidebar?.sidebarBackgroundColor?.run {
                if (this.size > 1) {
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.colors =
                        intArrayOf(Color.parseColor(this[0]), Color.parseColor(this[1]))
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    // Gives the drawable a 100×100 intrinsic size; the view still stretches it to
                    // its own bounds.
                    gradientDrawable.setSize(100, 100)
                    findViewById<AsyncImageViewV2>(R.id.iv_left_bar_bg).background =
                        gradientDrawable
                }
            }
        }
    }

    /**
     * Restores the bundled icons, the shared text-colour resource and the bundled background
     * image, and puts back a white background in place of any gradient.
     */
    private fun applyDefaultSkin() {
        val dc = skinConfig().tabTextColorRes()
        setTabIcons(
            findTabByRouterPath("/mod_class/course_home"),
            skinConfig().homeIconRes(),
            dc
        )
        setTabIcons(
            findTabByRouterPath("/mod_class/course_calendar"),
            skinConfig().courseIconRes(),
            dc
        )
        setTabIcons(
            findTabByRouterPath("/mod_class/course_video"),
            skinConfig().videoIconRes(),
            dc
        )
        setTabIcons(
            findTabByRouterPath("/mod_class/homework_after_class"),
            skinConfig().homeworkIconRes(), dc
        )
        setTabIcons(
            findTabByRouterPath("/mod_class/wrong_practice"),
            skinConfig().wrongPracticeIconRes(), dc
        )
        setTabIcons(
            findTabByRouterPath("/mod_class/growth_record"),
            skinConfig().growthRecordIconRes(), dc
        )
        setTabIcons(
            findTabByRouterPath("/mod_class/excellent_lesson"),
            skinConfig().excellentLessonIconRes(),
            dc
        )
        setTabIcons(
            extraTabHost.getTab(0),
            skinConfig().moreIconRes(),
            dc
        )

        findViewById<AsyncImageViewV2>(R.id.iv_left_bar_bg).setImageRes(
            skinConfig().leftBarBackgroundRes()
        )

        findViewById<AsyncImageViewV2>(R.id.iv_left_bar_bg)
            .setBackgroundColor(getColor(R.color.white))
    }

    /**
     * For each tab this reports tracking, and for three tabs it consumes the one-time "new" flag.
     * The first home load after creation returns early, which also skips the switchingTab reset
     * and the unselectAll at the end.
     */
    override fun onTabLoaded(tabItem: TabItem?) {
        super.onTabLoaded(tabItem)

        if (tabItem != null) {
            val desc = tabItem.tag

            if (desc == mHomeTabHost) {
                if (firstResume) {
                    firstResume = false
                    return
                }
                EventBus.channel("evt_refresh_home", Boolean::class.javaObjectType).post(true)
                Tracker.getInstance().enterPage("home")
                Tracker.getInstance().click("qqkt_sidemenu", "c_home_tab")
            } else if (desc == mMyCourseTabHost) {
                Tracker.getInstance().enterPage("course")
                Tracker.getInstance().click("qqkt_sidemenu", "c_lesson_tab")
            } else if (desc == mCourseVideoTabHost) {
                Tracker.getInstance().enterPage("video")
                Tracker.getInstance().click("qqkt_sidemenu", "c_videohistory_tab")
            } else if (desc == mHomeworkTabHost) {
                Tracker.getInstance().enterPage("homework_list")
                Tracker.getInstance().click("qqkt_sidemenu", "c_homework_tab")
                // Only user-driven selections post this event; H5-driven ones arrive with
                // switchingTab set.
                if (!switchingTab) {
                    EventBus.channel("switch_to_homework_by_user", String::class.java).post("")
                }
            } else if (desc == mWrongPracticeTabHost) {

                // Cleared once: the first load writes false and hides the marker, later loads skip
                // the block, and mainTabBadgeRegister stops re-posting it.
                if (HelpShownStore.getBoolean(
                        wrongPracticeNewKey,
                        true
                    )
                ) {
                    HelpShownStore.putBoolean(
                        wrongPracticeNewKey,
                        false
                    )
                    EventBus.channel("evt_home_tab_badge_new", BadgeEvent::class.java)
                        .post(BadgeEvent("/mod_class/wrong_practice", false))
                }

                Tracker.getInstance().click("qqkt_sidemenu", "c_mistake_tab")

            } else if (desc == mExcellentLessonTabHost) {

                if (HelpShownStore.getBoolean(
                        excellentLessonNewKey,
                        true
                    )
                ) {
                    HelpShownStore.putBoolean(
                        excellentLessonNewKey,
                        false
                    )
                    EventBus.channel("evt_home_tab_badge_new", BadgeEvent::class.java)
                        .post(BadgeEvent("/mod_class/excellent_lesson", false))
                }
                //优质课不上报
            } else if (desc == mGrowthRecordTabHost) {

                if (HelpShownStore.getBoolean(
                        growthNewKey,
                        true
                    )
                ) {
                    HelpShownStore.putBoolean(
                        growthNewKey,
                        false
                    )
                    EventBus.channel("evt_home_tab_badge_new", BadgeEvent::class.java)
                        .post(BadgeEvent("/mod_class/growth_record", false))
                }
                Tracker.getInstance().enterPage("growth_record")
                Tracker.getInstance().click("qqkt_sidemenu", "c_growth_record_tab")
            }

            // Cleared after any recognised or unrecognised tab, so that only the one switch right
            // after an H5 request counts as programmatic.
            if (switchingTab) switchingTab = false
        }

        // Runs for every main-tab load except the early home return, so the "more" item does not
        // stay selected beside a main tab.
        extraTabHost.unselectAll()
    }

    /**
     * Only onTabLoaded acts. It reuses a fragment already found under the tab's tag, or creates
     * "/mod_other/more" with a white background argument, then switches to it and tracks the
     * click. After that it clears the main host's selection.
     */
    private val tabListener = object : TabItem.TabSelectListener {
        override fun onTabReselected(tabItem: TabItem?) {
            // no op
        }

        override fun onTabUnselected(tabItem: TabItem?) {
            // no op
        }

        override fun onTabLoaded(tabItem: TabItem?) {
            if (tabItem != null) {
                // The lookup uses the tab's tag, the same key that switchFragment stores the
                // fragment under below.
                var tabFragment = fragmentAssist.findFragment(tabItem.tag as String)
                if (tabItem.tag == moreTabTag) {
                    if (tabFragment == null) {
                        tabFragment = Navigator.getFragment("/mod_other/more")
                        val bundle = Bundle()
                        bundle.putString("background_color", "#FFFFFF")
                        tabFragment?.arguments = bundle
                    }
                    fragmentAssist.switchFragment(tabFragment, moreTabTag)
                    Tracker.getInstance().click(
                        "qqkt_sidemenu",
                        "c_click_more"
                    )
                }
            }
            createTabHost().unselectAll()
        }

    }

    /**
     * check runs 500 ms after onCreate, and release runs in onDestroy.
     */
    private val resourceReleaser =
        PermissionChecker()

    // 底部有更多的tab，通过这个tag来区分
    private val moreTabTag = "tab_more"

    /**
     * Nested, not inner, so it holds no reference to the activity. Three tasks show the homework
     * dot; an empty list, a null list or a null result counts as 0 and hides it.
     */
    private class HomeworkCountCallback : ProtoCallback<HomeworkTaskResponse>() {
        override fun onSuccess(result: HomeworkTaskResponse?) {
            super.onSuccess(result)
            val count = result?.tasks?.size ?: 0
            EventBus.channel("evt_home_tab_badge_point", BadgeEvent::class.java)
                .post(BadgeEvent("/mod_class/homework_after_class", count > 0))
        }
    }
}
