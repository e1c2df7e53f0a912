/*
 * Hosts the home screen's tab bar: it builds a TabHost, rebuilds its tabs whenever a
 * tab-descriptor array arrives on the event bus, and routes badge events to the tab whose
 * descriptor has the matching router path. Each TabItem carries an IHomeService.TabDesc in its
 * tag, and the click, switch-interception and load handlers all read it. onCreate runs setupViews,
 * initMainTabHost and initExtras in that order, then posts the scheme-handling event. onNewIntent
 * posts that event again.
 */
package app.home.tab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.activity.ActivityProxy
import app.ui.base.BasePermissionActivity
import app.config.AccountHelper
import app.event.EventBus
import app.router.Navigator
import app.scheme.SchemeHandler
import app.ui.ToastUtil
import ce.tab.TabHost
import ce.tab.TabItem
import com.velrator.base.view.tab.TabRemainView
import com.velrator.lib_common.home.IHomeService

abstract class BaseMainTabActivity : BasePermissionActivity(),
    TabItem.TabSelectListener, TabHost.TabInterceptor,
    TabHost.TabLoadedListener {
    /**
     * Assigned only in initMainTabHost, and every observer and lookup below dereferences it, so
     * none may run before initComponents.
     */
    protected lateinit var mainTabHost: TabHost

    protected abstract fun setupViews()
    protected fun initMainTabHost() {
        // This runs after setupViews, so subclasses can build the host from views already set up.
        mainTabHost = createTabHost()
        mainTabHost.setInterceptor(this)
        mainTabHost.setTabLoadedListener(this)
        // Observers are registered only after mainTabHost is assigned, because their lambdas read
        // it.
        registerEventListeners()
    }

    protected abstract fun createTabHost(): TabHost

    protected open fun registerEventListeners() {
        EventBus.get("evt_home_register_tab", Array<IHomeService.TabDesc>::class.java)
            .observe(this) { evt ->
                mainTabHost.removeAllTabs()
                for (tabDesc in evt) {
                    addTab(mainTabHost, tabDesc)
                }
                // This post reaches the observer registered at the end of this method, which calls
                // onTabRegisterDone; the payload 0 is ignored.
                EventBus.get("evt_home_tab_register_done", Int::class.javaObjectType).post(0)
            }
        EventBus.get("evt_home_tab_badge_string", BadgeStringEvent::class.java)
            .observe(this) { evt ->
                val routerPath = evt.router
                val badgeText = evt.text
                // Badge events name a tab by router path, so the index is looked up afresh against
                // the current tabs each time.
                val tabItem = mainTabHost.getTabAt(findTabIndexByRouterPath(routerPath))
                setTabBadgeText(tabItem, badgeText)
            }
        EventBus.get("evt_home_tab_badge_new", BadgeEvent::class.java)
            .observe(this) { evt ->
                val routerPath = evt.router
                val badgeNew = evt.visible
                val tabItem = mainTabHost.getTabAt(findTabIndexByRouterPath(routerPath))
                setTabBadgeNew(tabItem, badgeNew)
            }
        EventBus.get("evt_home_tab_badge_point", BadgeEvent::class.java)
            .observe(this) { evt ->
                val routerPath = evt.router
                val isPoint = evt.visible
                val tabItem = mainTabHost.getTabAt(findTabIndexByRouterPath(routerPath))
                setTabPoint(tabItem, isPoint)
            }
        EventBus.get("evt_home_tab_badge", TabBadgeEvent::class.java)
            .observe(this) { evt ->
                val routerPath = evt.router
                val badgeNum = evt.badgeNum
                val tabItem = mainTabHost.getTabAt(findTabIndexByRouterPath(routerPath))
                setTabBadgeCount(tabItem, badgeNum)
            }
        // The observer only forwards to the onTabRegisterDone hook.
        EventBus.get("evt_home_tab_register_done", Int::class.javaObjectType).observe(this) { onTabRegisterDone() }
    }

    protected open fun onTabRegisterDone() {

    }

    protected abstract fun addTab(tabHost: TabHost, desc: IHomeService.TabDesc)


    override fun onTabClick(tab: TabItem?) {
        // Taps on tabs whose tag is not a TabDesc are ignored.
        val desc = getTabDesc(tab) ?: return
        // While logged out, a tab with enabled true only calls onLoginRequired; while logged in,
        // it proceeds to its trigger type.
        if (desc.enabled && !AccountHelper.isLogin()) {
            onLoginRequired();
            return;
        }

        val type = desc.trigType
        when (type) {
            // The same routerPath field serves as the link target for LINK and as the message text
            // for TOAST.
            IHomeService.TriggerType.LINK -> {
                openLink(desc.routerPath)
            }
            IHomeService.TriggerType.TOAST -> {
                val status = desc.toastStatus
                when (status) {
                    IHomeService.ToastStatus.SUCCESS -> ToastUtil.showSuccess(desc.routerPath);
                    IHomeService.ToastStatus.FAIL -> ToastUtil.showFail(desc.routerPath);
                    IHomeService.ToastStatus.NONE -> ToastUtil.show(desc.routerPath);
                }
            }
            // A click does nothing here for SWITCH; whether the tab switches is decided in
            // isSwitchTab.
            IHomeService.TriggerType.SWITCH -> {
            }
        }
    }

    protected abstract fun openLink(routerPath: String?)


    override fun onTabSelected(tab: TabItem?) {

    }

    override fun onTabUnselected(tab: TabItem?) {
    }

    protected open fun onLoginRequired() {

    }

    /**
     * Returns true only for a SWITCH tab that is not login-gated. For example, enabled true while
     * logged out gives false, and enabled false with trigger type SWITCH gives true.
     */
    override fun isSwitchTab(tab: TabItem?): Boolean {
        tab ?: return false
        val switch = tab.tag as? IHomeService.TabDesc
        val enabled = switch?.enabled!! && !AccountHelper.isLogin()
        return !enabled && switch.trigType == IHomeService.TriggerType.SWITCH
    }


    /**
     * Reuses the ActivityProxy that fragmentAssist already holds for the tab's router path.
     * Otherwise it asks Navigator for a service at that path and shows it only if it is an
     * ActivityProxy.
     */
    override fun onTabLoaded(tab: TabItem?) {
        val desc = getTabDesc(tab)
        var service: ActivityProxy? = fragmentAssist.find(desc?.routerPath)
        if (service == null) {
            service = desc?.routerPath?.let { Navigator.getService(it) as? ActivityProxy }
        }
        service?.let {
            fragmentAssist.show(it, desc?.routerPath);
        }
    }

    protected open fun setTabPoint(target: TabItem?, visible: Boolean) {
        // A point badge is just the badge visibility toggle.
        setTabBadgeVisible(target, visible)
    }

    // The text is applied to the badge view as given; an empty text clears it.
    protected open fun setTabBadgeText(target: TabItem?, text: String) {
        target ?: return
        if (target.customView is TabRemainView) {
            (target.customView as TabRemainView).setRemainText(text)
        }
    }


    protected open fun setTabBadgeVisible(target: TabItem?, visible: Boolean) {
        target ?: return
        // Visibility is changed only for tabs whose title text is non-empty.
        if (target.customView is TabRemainView && !TextUtils.isEmpty(target.text)) {
            (target.customView as TabRemainView).setRemainVisible(visible)
        }
    }

    protected open fun setTabBadgeNew(target: TabItem?, visible: Boolean) {
        // The NEW badge reuses the text badge, and hiding it passes an empty string.
        setTabBadgeText(target, if (visible) "NEW" else "")
    }


    protected open fun setTabBadgeCount(target: TabItem?, num: Int) {
        target ?: return

        if (target.customView is TabRemainView) {
            // 0 hides the badge and any positive count is shown as a number. A negative count, for
            // example -1, makes the badge visible without setting a count.
            if (num == 0) {
                (target.customView as TabRemainView).setRemainVisible(false)
            } else if (1 <= num && Integer.MAX_VALUE >= num) {
                (target.customView as TabRemainView).setRemainCount(num)
            } else {
                (target.customView as TabRemainView).setRemainVisible(true)
            }
        }
    }

    protected fun findTabByRouterPath(routerPath: String): TabItem? {
        val tabIndex = findTabIndexByRouterPath(routerPath)
        var targetTabItem: TabItem? = null
        // Returns null when no tab matches or the index is past the last tab.
        if (tabIndex != -1 && mainTabHost.tabCount > tabIndex) targetTabItem = mainTabHost.getTabAt(tabIndex)
        return targetTabItem
    }

    protected fun findTabIndexByRouterPath(routerPath: String): Int {
        // Stays -1 when no tab's router path equals routerPath. With duplicate paths, the lowest
        // index wins because the loop breaks on the first match.
        var targetTabIndex = -1
        val tabCount = mainTabHost.tabCount
        if (tabCount >= 0) {
            for (i in 0..tabCount) {
                val tabItem = mainTabHost.getTabAt(i)
                if (routerPath == getTabRouterPath(tabItem)) {
                    targetTabIndex = i
                    break
                }
            }
        }
        return targetTabIndex
    }

    private fun getTabRouterPath(tab: TabItem?): String {
        // Untagged tabs map to an empty string rather than null, so the equality test in
        // findTabIndexByRouterPath needs no null handling.
        return getTabDesc(tab)?.routerPath ?: ""
    }


    protected fun initExtras() {

    }

    private fun getTabDesc(tab: TabItem?): IHomeService.TabDesc? {
        if (tab?.tag is IHomeService.TabDesc) return tab.tag as IHomeService.TabDesc
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 5999, result 16 re-posts the scheme event; any other result code resets
        // SchemeHandler.
        if( requestCode == 5999 ){
            if(resultCode == 16){
                EventBus.get("evt_handle_scheme", Activity::class.java).post(this)
            }else{
                SchemeHandler.reset()
            }
        }
    }


    override fun onDelegateAction() {
        // Delegated actions run the base class's default action.
        performDefaultAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initComponents()
        // Posted after initComponents, so subscribers receive an activity whose tab host already
        // exists.
        EventBus.get("evt_handle_scheme", Activity::class.java).post(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-posting here lets a scheme carried by a new intent be handled on an already running
        // instance.
        EventBus.get("evt_handle_scheme", Activity::class.java).post(this)
    }

    private fun initComponents() {
        // setupViews must come first, because initMainTabHost's createTabHost follows it.
        setupViews()
        initMainTabHost()
        initExtras()
    }
}
