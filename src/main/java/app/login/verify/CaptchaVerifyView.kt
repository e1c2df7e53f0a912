/*
 * Runs a two-step SMS verification inside a reusable view. The first click on the get-code button
 * fetches captcha info; if an image check comes back, the user types its code and clicks again,
 * and otherwise the SMS request goes out at once. Each SMS request starts a 60-second countdown in
 * CountdownManager, keyed by a tag and reported back through CountdownCallback. The flags
 * captchaReady, needImage and countingDown are shared by the click handlers, the network callbacks
 * and the countdown ticks, and refreshButtonStates reads them to enable the buttons. Submitting
 * hands the user name and the typed code to OperatorListener.
 */
package app.login.verify

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.AccountManager
import app.config.AccountHelper
import app.more.DrawableIds
import app.more.IdRes
import app.more.LayoutIds
import app.more.ResStringLogin
import app.net.NetCallback
import app.net.NetRequest
import app.passport.CaptchaRequest
import app.passport.CaptchaRequestBase
import app.passport.CaptchaResponse
import ce.util.ViewUtil
import app.proto.PushSwitchData
import app.countdown.CountdownManager
import app.core.ActivityHost
import app.api.CaptchaType
import app.util.ClickThrottle
import app.util.EyeProtectionUtil
import app.util.KeyboardObserver
import app.util.StringUtil
import app.ui.InputFilterWatcher
import app.ui.ToastUtil
import com.velrator.base.view.AsyncImageViewV2
import com.velrator.base.view.editor.LimitEditText
import com.velrator.online.studentpad.logic.view.PadButton

/**
 * des:复用登录界面校验逻辑
 */
open class CaptchaVerifyView(context: Context) : FrameLayout(context), View.OnClickListener {

    /**
     * Taken from AccountHelper in init and used both for the phone-number check and for both
     * requests, while the tip text reads AccountManager's user name instead.
     */
    private var userName: String = ""
    /**
     * Set only when the context implements ActivityHost, otherwise null.
     */
    private var host: ActivityHost? = null
    private var countDownCallback: CountdownCallback? = null
    /**
     * Filled from the captcha response and sent back inside the SMS request.
     */
    open var captchaCode: String? = null
    private var photoVerifyVisible = false
    /**
     * While true, refreshButtonStates leaves the get-code button alone so the countdown ticks own
     * its state and label.
     */
    private var countingDown = false
    /**
     * Kept current by KeyboardObserver and read only by reportTipPosition to pick its delay.
     */
    private var keyboardShown = false
    open var needImage = false
    /**
     * Chooses the branch of the get-code click: false fetches captcha info, true sends the SMS. It
     * is cleared again when the countdown reaches zero or the SMS request fails.
     */
    private var captchaReady = false
    /**
     * Key for CountdownManager; instances sharing a tag share one countdown, so a countdown can
     * outlive this view.
     */
    private var countDownTag = ""
    private var operatorListener: OperatorListener? = null

    init {
        host = context as? ActivityHost
        this.setLayoutParams(FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Inflation must come before bindListeners and every findViewById call that follows.
        LayoutInflater.from(context).inflate(LayoutIds.fragment_reset_pwd_step_1, this, true)
        countDownCallback = CountdownCallback(this, context)
        countDownTag = getCountDownTag()
        bindListeners()
        val phone = AccountHelper.getUserName()
        userName = phone
        val tv = findViewById<View>(IdRes.tvTip) as TextView
        tv.text = String.format(context.getString(ResStringLogin.send_msg_tip_s), AccountManager.getInstance().userName)

        // If a countdown for this tag is already running, start is called again with this view's
        // callback, and countingDown stays true so the button is left to the ticks.
        countingDown = CountdownManager.getInstance().isCounting(countDownTag)
        if (countingDown) {
            CountdownManager.getInstance().start(countDownTag, 60, countDownCallback)
        }

        ViewUtil.setVisible(findViewById<View>(IdRes.groupPhotoVerifyCode),
                photoVerifyVisible)
        refreshButtonStates()
    }


    /**
     * Hides the keyboard, then forwards the user name and the typed SMS code, with 0 for
     * magicSerial.
     */
    open fun submitVerify() {
        EyeProtectionUtil.hideKeyboard(this)
        operatorListener?.onSubmit(userName, (findViewById<View>(IdRes.etVerifyCode) as LimitEditText).text.toString(), 0)
    }

    /**
     * Posts captchaRequest to the CAPTCHA URL. Success only shows a toast; the error path undoes
     * the state set by the caller so the next click starts over from the captcha fetch.
     */
    private fun requestVerifyCode() {
        val request = NetRequest(CaptchaType.CAPTCHA.url())
        request.setRequest(captchaRequest)
        request.bindActivity(host)
        request.setCallback(object : NetCallback(PushSwitchData::class.java) {
            override fun onSuccess(anything: Any?) {
                ToastUtil.showRes(ResStringLogin.send_success)
            }

            override fun onError(i: Int, anything: Any?): Boolean {
                ToastUtil.showText(context.getString(ResStringLogin.send_failure))
                // Detaches this tag's listener; in this class canSkipCaptcha returns false, so
                // cancel is not reached here.
                CountdownManager.getInstance().removeListener(countDownTag)
                if (canSkipCaptcha()) {
                    CountdownManager.getInstance().cancel(countDownTag)
                }
                countingDown = false
                setGetCodeEnabled(true)
                (findViewById<View>(IdRes.ctGetVerifyCode) as PadButton).setText(ResStringLogin.text_get_verify_code)
                captchaReady = false
                return true
            }
        })
        request.send()
    }

    open fun canSkipCaptcha() = false

    /**
     * The get-code button is enabled only when no countdown runs and the user name is a phone
     * number; once captcha info has arrived with an image, the image code must also be exactly 4
     * characters (for example "ab1" disables it, "ab1c" enables it). The next button needs a valid
     * phone and at least 6 SMS digits.
     */
    private fun refreshButtonStates() {
        val phone = userName
        if (!countingDown) {
            var enable = false
            if (StringUtil.isPhoneNumber(phone)) {
                enable = true
                if (captchaReady && needImage) {
                    val imageCode = (findViewById<View>(IdRes.etImageCode) as LimitEditText).text
                    enable = imageCode != null && imageCode.length == 4
                }
            }
            setGetCodeEnabled(enable)
        }

        val enable = StringUtil.isPhoneNumber(phone)
        val et = findViewById<View>(IdRes.etVerifyCode) as LimitEditText
        setNextEnabled(if (TextUtils.isEmpty(et.text.toString()) || et.text.toString().length < 6) false else enable)
    }

    private fun setGetCodeEnabled(enabled: Boolean) {
        findViewById<View>(IdRes.ctGetVerifyCode)?.isEnabled = enabled
    }

    private fun setNextEnabled(enabled: Boolean) {
        (findViewById<View>(IdRes.ctNextStep) as PadButton).isEnabled = enabled
    }

    /**
     * Subclasses can return their own tag to keep a separate countdown.
     */
    open fun getCountDownTag(): String {
        return "VERI_VerificationLoginFragment"
    }

    /**
     * Built fresh on every read, each value paired with its has flag set to true; the typed image
     * code is added only when needImage is true.
     */
    open val captchaRequest: CaptchaRequest
        get() {
            val captchaRequest = CaptchaRequest()
            captchaRequest.sceneType = 0
            captchaRequest.hasSceneType = true
            captchaRequest.codeType = 4
            captchaRequest.hasCodeType = true
            captchaRequest.captchaCode = captchaCode
            if (needImage) {
                captchaRequest.imageCode = (findViewById<View>(IdRes.etImageCode)
                        as LimitEditText).text.toString()
            }
            captchaRequest.userName = userName
            return captchaRequest
        }

    /**
     * Called with false from the get-code button and with true when the image is tapped to refresh
     * it. Only onSuccess is overridden, so a failure leaves the flags unchanged.
     */
    private fun requestCaptcha(isNeedImageCodePhoto: Boolean) {
        val captchaRequest = CaptchaRequestBase()
        captchaRequest.userName = userName
        captchaRequest.needImageCode = isNeedImageCodePhoto
        captchaRequest.hasNeedImageCode = true
        val request = NetRequest(CaptchaType.IMAGE_CAPTCHA.url())
        request.setRequest(captchaRequest)
        request.bindActivity(host)
        request.setTag("image_code")
        request.setCallback(object : NetCallback(CaptchaResponse::class.java) {
            override fun onSuccess(anything: Any?) {
                val captchaResponse = anything as CaptchaResponse
                captchaReady = true
                captchaCode = captchaResponse.captchaCode
                // An empty image URL means no image check, so the SMS is requested at once.
                if (TextUtils.isEmpty(captchaResponse.imageUrl)) {
                    needImage = false
                    ViewUtil.hide(findViewById<View>(IdRes.groupPhotoVerifyCode))
                    countingDown = true
                    requestVerifyCode()
                    // Same 60-second countdown the second click of the get-code button starts.
                    CountdownManager.getInstance().start(countDownTag, 60, countDownCallback)
                } else {
                    needImage = true
                    (findViewById<View>(IdRes.asynImageCodePhoto) as
                            AsyncImageViewV2).setImageUrl(captchaResponse.imageUrl, DrawableIds.icon_login_loading_s)
                    ViewUtil.show(findViewById<View>(IdRes.groupPhotoVerifyCode))
                    // Stays disabled until the image-code watcher calls refreshButtonStates with 4
                    // typed characters.
                    setGetCodeEnabled(false)
                    photoVerifyVisible = true
                }
            }
        })
        request.send()
    }

    private fun bindListeners() {
        KeyboardObserver.observe(host, object : KeyboardObserver.KeyboardListener {
            override fun onKeyboardHidden(i: Int) {
                keyboardShown = false
            }

            override fun onKeyboardShown(i: Int) {
                keyboardShown = true
            }
        })

        (findViewById<View>(IdRes.etImageCode) as LimitEditText)
                .addTextChangedListener(object : InputFilterWatcher(4, InputFilterWatcher.InputMode.NO_CHINESE_EMOJI) {
                    override fun afterInputChanged(s: Editable?) {
                        refreshButtonStates()
                    }
                })

        (findViewById<View>(IdRes.asynImageCodePhoto) as AsyncImageViewV2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The throttle key joins the listener and the view, so each button is throttled to
                // one click per 500 ms on its own.
                if (ClickThrottle.isFastClick(this.toString() + v.toString(), 500L)) return

                requestCaptcha(true)
            }
        })
        val etSms = findViewById<View>(IdRes.etVerifyCode) as LimitEditText
        // Limits the SMS code to 6 characters, and NUMBER mode below keeps it to digits, which
        // matches the length check in refreshButtonStates.
        val inputFilterWatcher = object : InputFilterWatcher(6) {
            override fun afterInputChanged(s: Editable?) {
                refreshButtonStates()
            }
        }
        inputFilterWatcher.setInputMode(InputFilterWatcher.InputMode.NUMBER)
        etSms.addTextChangedListener(inputFilterWatcher)

        (findViewById<View>(IdRes.ctGetVerifyCode) as PadButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick(this.toString() + v.toString(), 500L)) return
                // Two steps. The first click fetches captcha info; if no image comes back, that
                // callback sends the SMS at once, with captchaReady set.
                // If an image comes back, the user must type its 4 characters and click again.
                if (!captchaReady) {
                    requestCaptcha(false)
                } else {
                    // Set before sending so that onError in requestVerifyCode can clear it and
                    // re-enable the button.
                    countingDown = true
                    requestVerifyCode()
                    CountdownManager.getInstance().start(countDownTag, 60, countDownCallback)
                }
            }
        })
        (findViewById<View>(IdRes.fragment_register_root_layout) as ConstraintLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick(this.toString() + v.toString(), 500L)) return
                // Tapping the background hides the soft keyboard, but only when a focused view
                // with a window token exists.
                if (host == null || host?.currentFocus == null || host?.currentFocus?.windowToken == null) return
                (host?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                        host?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })

        (findViewById<View>(IdRes.ctNextStep) as PadButton).setOnClickListener(this)
        (findViewById<View>(IdRes.ivClose) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick(this.toString() + v.toString(), 500L)) return
                operatorListener?.onClose()
            }
        })

        (findViewById<View>(IdRes.tvCannotGetCodeTip) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick(this.toString() + v.toString(), 500L)) return
                // Both the tip text and the question icon report the same position.
                reportTipPosition()
            }
        })

        (findViewById<View>(IdRes.ivQuestion) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick(this.toString() + v.toString(), 500L)) return
                reportTipPosition()
            }
        })
    }

    /**
     * Reads the tip text's on-screen position and reports its left x and its bottom edge; a tip
     * whose top is at y 400 with height 40 gives onTipPosition(x, 440).
     */
    class TipPositionTask(private val location: IntArray, private val verifyView: CaptchaVerifyView) : Runnable {
        override fun run() {
            verifyView.findViewById<TextView>(IdRes.tvCannotGetCodeTip).getLocationOnScreen(location)
            verifyView.operatorListener?.onTipPosition(location[0], location[1] + verifyView.findViewById<TextView>(IdRes.tvCannotGetCodeTip).height)
        }
    }

    /**
     * The keyboard is hidden first; when it was reported shown, measuring waits 300 ms, otherwise
     * the task runs on the next post.
     */
    private fun reportTipPosition() {
        EyeProtectionUtil.hideKeyboard(this)
        val loc = IntArray(2)
        val task = TipPositionTask(loc, this)
        val delay = (if (keyboardShown) 300 else 0).toLong()
        this.postDelayed(task, delay)
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isFastClick(this.toString() + v.toString(), 500L)) return
        if (v?.id ==  IdRes.ctNextStep) {
            submitVerify()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the listener is removed and the countdown keeps running, so a later view with the
        // same tag finds it through isCounting in init.
        CountdownManager.getInstance().removeListener(countDownTag)
    }


    fun setOperatorListener(operatorListener: OperatorListener) {
        this.operatorListener = operatorListener
    }

    /**
     * Ignores ticks for other tags and posts each update to the button so that view changes run on
     * its UI thread.
     */
    class CountdownCallback(private val verifyView: CaptchaVerifyView, private val context: Context) : CountdownManager.CountdownListener {
        override fun onTick(tag: String, seconds: Int) {
            if (verifyView.countDownTag == tag) {
                val button = verifyView.findViewById<PadButton>(IdRes.ctGetVerifyCode)
                if (button != null) {
                    // findViewById on a view whose own id matches returns that view, so the post
                    // goes to the same button.
                    button.findViewById<PadButton>(IdRes.ctGetVerifyCode).post(CountdownTickTask(button, this, seconds))
                }
            }
        }

        class CountdownTickTask(private val button: PadButton, private val callback: CountdownCallback,
                                private val seconds: Int) : Runnable {
            /**
             * A positive count keeps the button disabled and shows the seconds left (for example
             * 42). At 0 the button is re-enabled with its default label, and captchaReady is
             * cleared, so the next click fetches fresh captcha info.
             */
            override fun run() {
                if (seconds > 0) {
                    callback.verifyView.setGetCodeEnabled(false)
                    (button.findViewById<View>(IdRes.ctGetVerifyCode) as TextView)
                            .text = (callback.context.getString(ResStringLogin.login_during_verify_code, seconds))
                } else {
                    callback.verifyView.countingDown = false
                    callback.verifyView.setGetCodeEnabled(true)
                    (button.findViewById<View>(IdRes.ctGetVerifyCode) as PadButton).setText(ResStringLogin.text_get_verify_code)
                    callback.verifyView.captchaReady = false
                }
            }
        }
    }


    /**
     * onSubmit gets the user name and the SMS code, onTipPosition a screen point below the tip
     * text, and onClose the close-icon tap.
     */
    interface OperatorListener {
        fun onSubmit(userName: String, authCode: String, magicSerial: Long)
        fun onTipPosition(x: Int, y: Int)
        fun onClose()
    }
}
