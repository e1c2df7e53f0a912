/*
 * A settings screen registered as a routed ActivityProxy page that binds its layout, sets up the
 * auto-connect, eye-protection and push-notification switches, and opens the about and
 * personal-info pages as child fragments inside R.id.v_fragment. Saved state lives in
 * HelpShownStore flags. The switches read these flags in initSettings and write them on change,
 * but the "nopush" flag is written only after the push request succeeds. Verification runs in two
 * steps: the captcha popup is dismissed on submit, and 300 ms later the reset-password step opens
 * in tipPopup. When the feature is on and its key has not been shown, the good-score guide scrolls
 * the content to the bottom and then highlights the evaluate row.
 */
package app.more

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.api.CaptchaType
import app.activity.ActivityProxy
import app.config.DataCache
import app.config.HelpShownStore
import app.databinding.SettingFragmentBinding
import app.dialog.PopupDialog
import app.drawable2.SettingKeys
import app.event.EventBus
import app.login.verify.CaptchaVerifyView
import app.login.verify.ResetPasswordStepView
import common.router.RouterFactory
import app.net.ProtoCallback
import app.net.NetTask
import app.net.NetError
import app.profile.ProfileInfoFragment
import app.request.PushSwitchParams
import app.proto.PushSwitchData
import app.router.Navigator
import app.share.ShareKit
import app.ui.ToastUtil
import app.upload.Tracker
import ui.guide.cover.HelpCoverManager
import ui.guide.cover.ViewUtils
import app.util.ClickThrottle
import app.util.EyeProtectionUtil
import ce.util.PackageUtil
import ce.util.ViewUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.view.NestedScrollView
import com.velrator.base.view.SwitchButton
import com.velrator.base.view.helpcoverv2.HelpCoverViewV2
import com.velrator.base.view.setting.SettingSwitchValueItem
import com.velrator.base.view.text.ColorfulTextView
import com.velrator.online.studentpad.logic.view.PadStrokeBadgeView
import com.velrator.online.studentpad.mod_home.ext.IHome
import com.velrator.online.studentpad.mod_other.view.OtherSettingView

/**
 * Registers the page under this path so the router can build it by path string.
 */
@Route(path = "/mod_other/setting")
class SettingFragment : ActivityProxy() {

    /**
     * Assigned in onCreateView. Anything that reads it earlier, including
     * VerifyCodeCallback.onTipPosition, fails because lateinit is still uninitialized.
     */
    private lateinit var binding: SettingFragmentBinding
    /**
     * Holds the captcha popup built by showVerifyPopup, so VerifyCodeCallback can dismiss it on
     * close and on submit.
     */
    private var verifyPopup: PopupDialog? = null
    /**
     * Holds the popup most recently built by showPopupAt. Both listeners on the reset-password
     * step dismiss it.
     */
    private var tipPopup: PopupDialog? = null

    /**
     * Cached about page, looked up first by tag and then by route so later showAboutTab calls
     * reuse one instance.
     */
    private var aboutFragment: ActivityProxy? = null

    /**
     * A snapshot of the "nopush" flag taken in onViewCreated and used only for the push switch's
     * initial state. Later changes are read straight from HelpShownStore.
     */
    private var pushDisabled: Boolean = false

    /**
     * Passes captcha view events to the fragment's popups. It is a nested, not inner, class, so
     * the fragment is passed in explicitly and reached through settingFragment.
     */
    class VerifyCodeCallback(private val captchaView: CaptchaVerifyView,
                             private val settingFragment: SettingFragment,
                             private val context: Context)
        : CaptchaVerifyView.OperatorListener {
        override fun onClose() {
            settingFragment.verifyPopup?.dismiss()
        }

        /**
         * Dismisses the verify popup at once, then after 300 ms shows the reset-password step with
         * the submitted user name, code and time. The step's close and confirm both only dismiss
         * tipPopup.
         */
        override fun onSubmit(userName: String, verifyCode: String, time: Long) {
            captchaView.postDelayed({
                settingFragment.showPopupAt(ResetPasswordStepView(context).apply {
                    setCredentials(userName, verifyCode, time)
                    operatorListener = object : ResetPasswordStepView.OperatorListener {
                        override fun onClose() {
                            settingFragment.tipPopup?.dismiss()
                        }

                        override fun onConfirm() {
                            settingFragment.tipPopup?.dismiss()
                        }
                    }
                })
            }, 300)
            settingFragment.verifyPopup?.dismiss()
        }

        override fun onTipPosition(x: Int, y: Int) {
            // Builds a new tip dialog on every call and keeps no reference to it. NO_GRAVITY makes
            // the coordinates absolute offsets from the root, shifted 5 px left, and dim 1f fully
            // darkens the background.
            val view = LayoutInflater.from(captchaView.context).inflate(R.layout.view_cannot_get_verify_code_tip, null)
            val builder = PopupDialog.PopupDialogBuilder.create(captchaView.context, view)
            builder.setDimAmount(1f)
            builder.build().showAtLocation(settingFragment.binding.root, Gravity.NO_GRAVITY, x - 5, y)
        }

    }

    /**
     * Builds a one-step help cover that highlights and clips the evaluate row, attaches the cover
     * to the manager and shows it. It runs 500 ms after GoodScoreGuideRunnable asks for the
     * scroll, and context!! throws if the fragment is detached.
     */
    private inner class GoodScoreGuideTask(private val coverView: HelpCoverViewV2) : Runnable {
        override fun run() {
            val manager = HelpCoverManager(context!!, GOOD_SCORE_GUIDE_KEY)
            coverView.setHighLightView(requireView().findViewById(R.id.settingToEvaluate))
            coverView.findViewById<View>(R.id.ivKonw)
                    .setOnClickListener(GuideClickListener(manager, this))
            manager.coverView = coverView
            manager.addStep(HelpCoverManager.StepBuilder().apply {
                addClipView(requireView().findViewById(R.id.settingToEvaluate))
            }.build())
            manager.show2()
        }

        private inner class GuideClickListener(private val manager: HelpCoverManager, task: GoodScoreGuideTask) : View.OnClickListener {
            override fun onClick(v: View) {
                // The throttle key joins this listener's and the view's strings, so a second tap
                // within 500 ms on the same pair is ignored instead of closing twice.
                if (ClickThrottle.isFastClick(toString() + v.toString(), 500)) {
                    return
                }
                manager.close()
            }
        }
    }

    /**
     * Share results, whether error, cancel or finish, trigger no action on this screen.
     */
    private class ShareCallback : ShareKit.ShareListener {
        override fun onShareError(s: String) {
        }

        override fun onShareCancel() {
        }

        override fun onShareFinish() {
        }
    }

    // 滚动到底部后展示去评价引导
    inner class GoodScoreGuideRunnable : Runnable {
        /**
         * Sets the shown flag before anything is displayed, scrolls the content to the bottom,
         * then schedules the cover task on the evaluate row 500 ms later.
         */
        override fun run() {
            val view = layoutInflater.inflate(R.layout.other_setting_good_score_layout, null) as HelpCoverViewV2
            HelpShownStore.setFlag(GOOD_SCORE_GUIDE_KEY, true)
            requireView().findViewById<NestedScrollView>(R.id.sv_content).fullScroll(View.FOCUS_DOWN)
            requireView().findViewById<OtherSettingView>(R.id.settingToEvaluate)
                    .postDelayed(GoodScoreGuideTask(view), 500)
        }
    }

    /**
     * The tag for the about page. onBackPressed uses it to find out whether that page is the one
     * showing.
     */
    private val aboutTag = "TAB_ABOUT"

    /**
     * The tag for the personal-info page, used the same way as aboutTag.
     */
    private val personalInfoTag = "TAB_PERSONAL_INFO"

    private var personalInfoFragment: ActivityProxy? = null

    companion object {
        /**
         * Serves both as the HelpShownStore flag that marks the guide as shown and as the
         * HelpCoverManager key.
         */
        private const val GOOD_SCORE_GUIDE_KEY = "good_score_guide_key"
    }

    fun showLogoutDialog() {
        // Reuses a fragment already registered as "logout", otherwise creates a new one. The safe
        // cast means nothing is shown if that tag belongs to some other fragment type.
        val fragment = childFragmentManager.findFragmentByTag("logout") ?: LogoutDialogFragment()
        (fragment as? LogoutDialogFragment)?.show(childFragmentManager,"logout")
    }

    fun refreshEyeProtectionBadge(){
        // The flag defaults to true, so the dot stays visible until turnOffEyeProtection stores
        // false.
        requireView().findViewById<PadStrokeBadgeView>(R.id.tvEyeProtectionModeBadge)
            .setBadgePointVisible(HelpShownStore.getFlag(SettingKeys.eyvBadgeKey,true))
    }

    /**
     * Shows the guide only when the server flag allows it and ViewUtils does not report the key as
     * empty or already shown. Posting on the scroll view defers the work until the current setup
     * pass has finished.
     */
    private fun showGoodScoreGuide() {
        if(!DataCache.getInstance().goodScoreEnabled){
            return
        }
        if(ViewUtils.isEmptyOrShown(GOOD_SCORE_GUIDE_KEY)){
            return
        }
        requireView().findViewById<NestedScrollView>(R.id.sv_content).post(GoodScoreGuideRunnable())
    }

    private fun  showVerifyPopup(context: Context) {
        val builder = PopupDialog.PopupDialogBuilder.create(this.context, CaptchaVerifyView(context).apply {
            setOperatorListener(VerifyCodeCallback(this, this@SettingFragment, context))
        })
        builder.setDimAmount(0.4f)
        // Non-cancelable, so closing is left to VerifyCodeCallback.onClose and onSubmit. The popup
        // fills the height, wraps its content width and dims the background to 0.4.
        builder.setCancelable(false)
        builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        verifyPopup = builder.build()
        verifyPopup?.showAt(binding.root, Gravity.CENTER, 0, 0, false)
    }

    private fun  isFragmentVisible(tag: String): Boolean {
        // Returns false when no child fragment has the tag, and true only when one exists and
        // reports isVisible.
        var visible = false
        childFragmentManager.findFragmentByTag(tag)?.run {
            if (isVisible) {
                visible = true
            }
        }
        return visible
    }

    /**
     * Builds a new centered, non-cancelable popup for the given view, stores it in tipPopup and
     * shows it over the root.
     */
    private fun  showPopupAt(contentView: View) {
        context?.let { context ->
            val builder = PopupDialog.PopupDialogBuilder.create(context, contentView)
            builder.setDimAmount(0.4f)
            builder.setCancelable(false)
            builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            tipPopup = builder.build()
        }
        tipPopup?.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        // On hide, clears the pending eye-protection badge. On show, resyncs the switch with
        // EyeProtectionUtil.enabled so it reflects the current mode each time the page appears.
        if(!visible){
            if(HelpShownStore.getFlag(SettingKeys.eyvBadgeKey,true)){
                turnOffEyeProtection()
            }
        }else{
            requireView().findViewById<SwitchButton>(R.id.sbEyeProtectionMode).setChecked(EyeProtectionUtil.enabled)
        }
    }

    private fun setPushNotification(enable: Boolean) {
        // Sends a forced push-switch request. pushDisabled is the inverse of enable, so turning
        // notifications on sends false.
        val req = buildRequest(CaptchaType.PUSH_SWITCH.code)
        val data = PushSwitchParams()
        data.pushDisabled = !enable
        data.force = true
        req.setParams(data)
        req.setCallback(object : ProtoCallback<PushSwitchData>() {

            override fun onError(request: NetTask<ByteArray>, error: NetError) {
                // Does UI work only while isFragmentActive holds, because requireView throws once
                // the view is gone. The switch is reset to the stored state. For example, if
                // "nopush" is still true, setChecked(false) moves the switch back to off.
                if (isFragmentActive) {
                    requireView().findViewById<SettingSwitchValueItem>(R.id.switch_push).post {
                        ToastUtil.show("网络未连接，设置失败")
                        val hasDisabledPush = HelpShownStore.getFlag("nopush")
                        requireView().findViewById<SettingSwitchValueItem>(R.id.switch_push).setChecked(!hasDisabledPush)
                    }
                }
                super.onError(request, error)
            }

            override fun onSuccess(data: PushSwitchData?) {
                if (isFragmentActive) {
                    ToastUtil.show(if (enable) "新消息通知已开启" else "新消息通知已关闭")
                    // This is the only place the push preference is saved, and it is saved only
                    // after the server has accepted the change.
                    HelpShownStore.setFlag("nopush", !enable)
                }
            }

            // Resets the switch the same way onError does, without the toast, and returns true.
            override fun onDealError(code: Int, request: Any?): Boolean {
                if (isFragmentActive) {
                    requireView().findViewById<SettingSwitchValueItem>(R.id.switch_push).post {
                        val hasDisabledPush = HelpShownStore.getFlag("nopush")
                        requireView().findViewById<SettingSwitchValueItem>(R.id.switch_push).setChecked(!hasDisabledPush)
                    }
                }
                return true
            }
        })
        req.send()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets this fragment as the layout's presenter so bound views can call its public
        // handlers. The lifecycle owner lets LiveData bindings update.
        binding = SettingFragmentBinding.bind(inflater.inflate(R.layout.other_fragment_setting, container, false))
        binding.setPresenter(this)
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initSettings, which uses pushDisabled to set the push switch's initial
        // state.
        pushDisabled = HelpShownStore.getFlag("nopush")
        initSettings()
        refreshEyeProtectionBadge()
    }

    override fun onBackPressed(): Boolean {
        var fragmentTag: String? = null
        // About is checked first, so if both pages are visible the personal-info tag wins. The
        // visible page is removed directly and the back press is consumed; without one, the press
        // goes to the superclass.
        if (isFragmentVisible(aboutTag)) {
            fragmentTag = aboutTag
        }
        if (isFragmentVisible(personalInfoTag)) {
            fragmentTag = personalInfoTag
        }

        if (!TextUtils.isEmpty(fragmentTag)) {
            val trans = beginTabTransaction()
            trans.remove(childFragmentManager.findFragmentByTag(fragmentTag) as Fragment)
            trans.commit()
        } else {
            return super.onBackPressed()
        }
        return true
    }

    fun showAboutTab() {
        // Looks for the page in the cache, then by tag, then by route. Its finish callback routes
        // through onBackPressed so the page is removed like a back press, and the transaction is
        // added to the back stack.
        if (aboutFragment == null) {
            aboutFragment = childFragmentManager.findFragmentByTag(aboutTag) as? ActivityProxy
        }

        if (aboutFragment == null) {
            aboutFragment = Navigator.getFragment("/mod_other/about")
        }

        aboutFragment?.setPageCallback(object : AboutFragment.LifecycleAdapter() {
            override fun onFinish() {
                onBackPressed()
            }
        })
        val trans = beginTabTransaction()
        trans.add(R.id.v_fragment, aboutFragment as Fragment, aboutTag)
        trans.addToBackStack("TAB_ABOUT")
        trans.commit()
    }

    fun onVerifyClick() {
        // Skipped when the fragment has no context.
        context?.let { showVerifyPopup(it) }
    }


    fun openHomeInterface() {
        context?.let {
            // The router result is cast to IHome, so a missing or different module throws
            // ClassCastException here.
            val homeModule = RouterFactory.getRouter().build("/mod_home/interface").navigation() as IHome
            homeModule.showHomeView(it, requireView().findViewById<ColorfulTextView>(R.id.ctv_logout), false)
        }
    }

    private fun beginTabTransaction(): FragmentTransaction {
        val trans = childFragmentManager.beginTransaction()
        // On entry the page slides in from the right. When it leaves or is popped it slides out to
        // the right, and the page beneath it pops in from the left.
        trans.setCustomAnimations(R.anim.slide_alpha_in_from_right,
                R.anim.slide_alpha_out_to_right,
                R.anim.slide_alpha_in_from_left,
                R.anim.slide_alpha_out_to_right)
        return trans
    }

    fun shareApp() {
        // Clears the evaluate badge flag and hides the badge before sharing. The context must be
        // an Activity, or the cast to reach the decor view throws.
        HelpShownStore.setFlag("good_score_click_ind_key", false)
        requireView().findViewById<OtherSettingView>(R.id.settingToEvaluate).setBadgeViewVisibility(false)
        ShareKit.share(context!!, PackageUtil.getPackageName(),
                (context!! as Activity).window.decorView, PackageUtil.getLabel(), ShareCallback())
    }

    private fun initSettings() {
        requireView().findViewById<SwitchButton>(R.id.sbAutoConnect).setChecked(HelpShownStore.getFlag(SettingKeys.INSTANCE.userAutoConnectKey))
        requireView().findViewById<SwitchButton>(R.id.sbAutoConnect).setOnCheckedChangeListener(SwitchListener)

        requireView().findViewById<SwitchButton>(R.id.sbEyeProtectionMode).setChecked(EyeProtectionUtil.enabled)
        // Every toggle clears the eye badge, saves the new mode, shows a toast and then broadcasts
        // the stored value instead of isChecked.
        requireView().findViewById<SwitchButton>(R.id.sbEyeProtectionMode).setOnCheckedChangeListener { _, isChecked ->
            turnOffEyeProtection()
            EyeProtectionUtil.setEnabled(isChecked)
            ToastUtil.showRes(if (isChecked) R.string.eye_protection_mode_on_open_text else R.string.eye_protection_mode_on_close_text)
            EventBus.with("EVENT_USE_EYE_PROTECTION_MODE", Boolean::class.javaObjectType).post(EyeProtectionUtil.enabled)
        }

        requireView().findViewById<OtherSettingView>(R.id.settingToEvaluate)
                .setBadgeViewVisibility(HelpShownStore.getFlag("good_score_click_ind_key", true))
        ViewUtil.setVisible(requireView().findViewById<OtherSettingView>(R.id.settingToEvaluate), DataCache.getInstance().goodScoreEnabled)

        showGoodScoreGuide()

        requireView().findViewById<SettingSwitchValueItem>(R.id.switch_push).setChecked(!pushDisabled)
        requireView().findViewById<SettingSwitchValueItem>(R.id.switch_push).setOnCheckedChangeListener { _, isChecked ->
            val isFormerOn = !HelpShownStore.getFlag("nopush")
            // Stops a second request when onError or onDealError resets the switch to the stored
            // state, because the reset value then equals isFormerOn.
            if (isFormerOn == isChecked) {
                return@setOnCheckedChangeListener
            }
            setPushNotification(isChecked)
        }
    }

    private fun turnOffEyeProtection() {
        // Only clears the badge flag, refreshes the dot and posts false. EyeProtectionUtil.enabled
        // is left unchanged.
        HelpShownStore.setFlag(SettingKeys.eyvBadgeKey,false)
        refreshEyeProtectionBadge()
        EventBus.with(EventNames.EYE_PROTECTION_POINT,Boolean::class.javaObjectType).post(false)
    }

    fun showPersonalInfoTab() {
        // Works like showAboutTab, but uses the personal-info tag and route, and its callback's
        // performAction runs onBackPressed.
        if (personalInfoFragment == null) {
            personalInfoFragment = childFragmentManager.findFragmentByTag(personalInfoTag) as? ActivityProxy
        }

        if (personalInfoFragment == null) {
            personalInfoFragment = Navigator.getFragment("/mod_other/personal_info")
        }

        personalInfoFragment?.setPageCallback(object : ProfileInfoFragment.ActivityCallback() {
            override fun performAction() {
                onBackPressed()
            }
        })
        val trans = beginTabTransaction()
        trans.add(R.id.v_fragment, personalInfoFragment as Fragment, personalInfoTag)
        trans.addToBackStack(personalInfoTag)
        trans.commit()

    }

    /**
     * A singleton listener with no fragment state. It saves the auto-connect flag on every change
     * and reports Tracker.track(true) only when the switch is turned on.
     */
    object SwitchListener : SwitchButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
            HelpShownStore.setFlag(SettingKeys.INSTANCE.userAutoConnectKey, isChecked)
            if (isChecked) {
                Tracker.track(true)
            }
        }
    }

}
