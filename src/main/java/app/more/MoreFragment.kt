/*
 * Hosts a screen with a side tab strip and two containers: one FragmentAssist switches the
 * settings and brain-pen proxies inside fl_content, and another puts help pages into fl_help. Both
 * assists are built in onViewCreated before setupTabs, because the tab listener and the
 * interceptor use them. Messages and back presses go to the help container first and fall through
 * to the content side otherwise. The eye-protection badge on the settings tab is synced once on
 * view creation and again on each matching bus event.
 */
package app.more

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.ActivityProxy
import app.config.HelpShownStore
import app.drawable2.SettingKeys
import app.event.EventBus
import app.fragment.FragmentAssist
import app.router.Navigator
import ce.tab.TabHost
import ce.tab.TabItem
import app.upload.Tracker
import app.util.ClickThrottle
import app.util.ConfigUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.test.TestActivity
import com.velrator.base.view.tab.TabLayout
import com.velrator.online.studentpad.logic.view.PadButton
import com.velrator.online.studentpad.mod_other.view.MoreTabView
import java.util.HashMap

@Route(path = "/mod_other/more")
class MoreFragment : ActivityProxy() {
    /**
     * Maps view ids to found views and is emptied in onDestroyView, so views from a destroyed
     * hierarchy are never handed out.
     */
    private val viewCache: HashMap<Int, View?>
    private lateinit var mFragAssist: FragmentAssist
    private lateinit var mHelpFragAssist: FragmentAssist
    private val tagSetting = "TAG_SETTING"
    private val tagBrainPen = "TAG_BRAIN_PEN"
    private val tagHelp = "TAG_HELP"

    init {
        viewCache = hashMapOf()
    }

    private val tabListener: TabItem.TabSelectListener = object : TabItem.TabSelectListener {
        override fun onTabUnselected(item: TabItem?) {}
        override fun onTabReselected(item: TabItem?) {}

        // A proxy already held by mFragAssist under the tab's tag is reused; otherwise a new one
        // is fetched by route. The tag is cast to String, so a non-String tag would throw here.
        override fun onTabSelected(item: TabItem?) {
            if (item == null) return
            val fragAssist = mFragAssist
            val proxy: ActivityProxy? = fragAssist.findProxy(item.tag as String)
            if (item.tag == tagSetting) {
                val settingFragment: ActivityProxy? = if (proxy != null) proxy else Navigator.getFragment("/mod_other/setting")
                mFragAssist.showFragment(settingFragment, tagSetting)
                Tracker.getInstance().event("qqkt_config")
            } else if (item.tag == tagBrainPen) {
                val brainPenFragment = if (proxy != null) proxy else Navigator.getFragment("/mod_renrador/main")
                mFragAssist.showFragment(brainPenFragment, tagBrainPen)
            }
        }
    }

    /**
     * While the help container holds a proxy, messages are handled only by it and the base class
     * never sees them.
     */
    override fun handleMessage(message: Message): Boolean {
        return if (mHelpFragAssist!!.getProxy() != null) mHelpFragAssist!!.getProxy()
            .handleMessage(message) else super.handleMessage(message)
    }

    /**
     * A null lookup is also stored, but a stored null reads as a miss, so the next call searches
     * again, for example once getView() is no longer null.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = if (this.getView() != null) getView()!!
                .findViewById(id) else null
            viewCache[id] = view
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.other_fragment_more, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupTabs, since the listener and interceptor attached there call these
        // assists.
        mFragAssist = FragmentAssist(this, IdRes.fl_content, FragmentAssist.FragmentMode.MODE_SWITCH)
        mHelpFragAssist =
            FragmentAssist(this, IdRes.fl_help, FragmentAssist.FragmentMode.MODE_REPLACE)
        setupTabs()
        // Outside the test environment the button is only hidden, and its click listener is still
        // attached below.
        if (!ConfigUtils.isTestEnv()) {
            (getCachedView(IdRes.pbtn_test) as PadButton?)!!.setVisibility(View.GONE)
        }
        (getCachedView(IdRes.pbtn_test) as PadButton?)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The key joins the listener's and the view's strings, so a second tap on the same
                // button within 500 ms is dropped.
                if (ClickThrottle.isThrottled(this.toString() + v.toString(), 500L)) return
                startActivity(Intent(activity, TestActivity::class.java))
            }
        })
        // Bound to this fragment's lifecycle. The direct call just below updates the badge without
        // waiting for the first event.
        EventBus.with(EventNames.getEyeProtectionPoint(), Boolean::class.java).observe(
            this
        ) { syncEyeBadge() }
        syncEyeBadge()
        EventBus.with(EventNames.getHelpBack(), Boolean::class.java)
            .observe(this
            ) { this@MoreFragment.onBackPressed() }
    }

    /**
     * The help stack gets the first chance to go back, and only when it cannot does the current
     * content proxy decide.
     */
    override fun onBackPressed(): Boolean {
        if (mHelpFragAssist!!.canGoBack()) {
            mHelpFragAssist!!.popBack()
            return true
        } else {
            return mFragAssist!!.proxy.onBackPressed()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Tabs are added in the order help (0), brain pen (1), settings (2), and only settings is
     * passed true. syncEyeBadge depends on settings staying at index 2.
     */
    private fun setupTabs() {
        val tabLayout = getCachedView(IdRes.tab_layout) as TabLayout?
        tabLayout!!.tabHost?.run {
            this.newItem().let {
                it.setTitle(ResStringLogin.help_center)
                it.setIcon(DrawableIds.icon_more_help)
                it.setLayout(LayoutIds.other_item_more)
                it.tag = tagHelp
                it.setListener(tabListener)
                addTab(it, false)
            }
            this.newItem().let {
                it.setTitle(ResStringLogin.other_brain_pen)
                it.setIcon(DrawableIds.icon_more_brain_pen)
                it.setLayout(LayoutIds.other_item_more)
                it.tag = tagBrainPen
                it.setListener(tabListener)
                addTab(it, false)
            }
            this.newItem().let {
                it.setTitle(ResStringLogin.other_setting)
                it.setIcon(DrawableIds.other_icon_more_setting)
                it.setLayout(LayoutIds.other_item_more)
                it.tag = tagSetting
                it.setListener(tabListener)
                addTab(it, true)
            }
        }

        // The help tab opens an overlay instead of being selected.
        (getCachedView(IdRes.tab_layout) as TabLayout?)!!.tabHost?.setInterceptor(object :
            TabHost.TabInterceptor {
            // Returning false for the help tag stops that tab's normal handling, while true lets
            // every other tab go on.
            override fun intercept(item: TabItem): Boolean {
                return if (item.tag == tagHelp) {
                    showAskForHelp()
                    Tracker.getInstance().event("help_center")
                    Tracker.getInstance().event("qqkt_sidemenu", "c_askhelp")
                    false
                } else true
            }
        })
    }

    /**
     * Protection mode defaults to true when nothing has been stored. That value is copied into the
     * badge key, true is always posted on the badge event, and the badge is toggled only if tab
     * 2's view is a MoreTabView.
     */
    private fun syncEyeBadge() {
        val protectionMode: Boolean = HelpShownStore.get(protectionModeKey, true)
        HelpShownStore.put(SettingKeys.INSTANCE.getEyvBadgeKey(), protectionMode)
        EventBus.with(
            "EVT_EYE_SETTING_BADGE",
            Boolean::class.java
        ).post(true)
        (getCachedView(IdRes.tab_layout) as TabLayout?)!!.tabHost.getTab(2)?.view?.let {
            if (it is MoreTabView) it.setUnreadBadgeVisible(protectionMode)
        }
    }

    /**
     * Arguments are attached only when the route returned a fragment, and each call replaces
     * whatever help page is showing.
     */
    private fun showAskForHelp() {
        val helpFragment = Navigator.getFragment("/mod_other/ask_for_help")
        val arguments = Bundle()
        arguments.putString("background_color", "#FFFFFF")
        arguments.putDouble("background_alpha", 1.0)
        if (helpFragment != null) helpFragment.arguments = arguments
        mHelpFragAssist!!.replaceWith(helpFragment)
    }

    companion object {

        private const val protectionModeKey = "KEY_EYV_PROTECTION_MODE"


        /**
         * Exposes the store key for protection mode so other code can read the same entry that
         * syncEyeBadge reads.
         */
        val key: String
            get() = protectionModeKey
    }
}
