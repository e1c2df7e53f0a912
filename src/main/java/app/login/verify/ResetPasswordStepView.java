/*
 * A FrameLayout step that collects a new password twice and submits a reset request. Each password
 * field has a text watcher that shows its clear icon when the field is non-empty. The watcher also
 * re-checks whether both entries reach six characters, which gates the confirm button. Confirm
 * first compares the entries, showing a mismatch toast that waits while the keyboard is up, then
 * calls AccountApi with the account and verify code from setCredentials. Child views are looked up
 * through a lazily filled id cache, and the owner learns of success or closing through
 * OperatorListener.
 */
package app.login.verify;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.grade.AppInfoHolder;
import app.more.IdRes;
import app.more.LayoutIds;
import app.more.ResStringLogin;
import app.upload.AccountApi;

import app.core.ActivityHost;
import app.util.ClickThrottle;
import app.util.EyeProtectionUtil;
import app.util.KeyboardObserver;
import app.ui.InputFilterWatcher;
import app.ui.ToastUtil;
import ce.util.ViewUtil;

import com.velrator.base.view.check.CheckImageView;
import com.velrator.base.view.editor.LimitEditText;
import com.velrator.online.studentpad.logic.view.PadButton;

import java.util.HashMap;

public final class ResetPasswordStepView
extends FrameLayout {
    static {
        new Companion();
    }

    public ActivityHost host;
    /**
     * True while KeyboardObserver reports the soft keyboard as shown; it selects the longer
     * mismatch toast delay.
     */
    public boolean delayToast;
    public OperatorListener operatorListener;
    public String account;
    public String verifyCode;
    /**
     * Lazily created map from view id to child view, filled by getChildView.
     */
    public HashMap viewCache;

    public ResetPasswordStepView(Context context) {
        super(context);
        // Only an ActivityHost context is kept; any other context leaves host null, and that null
        // is what bindEvents passes to KeyboardObserver.
        this.host = context instanceof ActivityHost ? (ActivityHost) context : null;
        // -2 and -1 are the WRAP_CONTENT width and MATCH_PARENT height constants of
        // ViewGroup.LayoutParams.
        this.setLayoutParams(new FrameLayout.LayoutParams(-2, -1));
        LayoutInflater.from(context).inflate(LayoutIds.fragment_reset_pwd_step_2, this, true);
        // Binding must follow inflation because every listener looks up children that the layout
        // has just added. The button update then sets the confirm state from the freshly inflated
        // fields.
        this.bindEvents();
        this.updateConfirmButton();
    }

    /**
     * Values read by requestPasswordReset, so they must be set before the user can confirm.
     */
    public final void setCredentials(String userName, String verifyCode, long ignored) {
        this.account = userName;
        this.verifyCode = verifyCode;
    }

    public final void setOperatorListener(OperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    public final void setConfirmEnabled(boolean activated) {
        PadButton padButton = (PadButton)this.getChildView(IdRes.tvConfirm);
        padButton.setEnabled(activated);
    }

    public final boolean checkPasswordsMatch() {
        LimitEditText limitEditText = (LimitEditText)this.getChildView(IdRes.etInputNewPassword);
        String password = String.valueOf(limitEditText.getText());
        LimitEditText limitEditText2 = (LimitEditText)this.getChildView(IdRes.etReInputPassword);
        String reInput = String.valueOf(limitEditText2.getText());
        boolean equal = TextUtils.equals(password, reInput);
        boolean equal2 = true;
        // On a mismatch the keyboard is hidden first, then the shared toast runnable is posted and
        // false is returned, so the confirm handler skips the request.
        if (!equal) {
            EyeProtectionUtil.hideSoftInput(this);
            // 键盘弹出时稍后再提示
            long delay = this.delayToast ? 300 : 0;
            this.postDelayed(MismatchToast.INSTANCE, delay);
            equal2 = false;
        }
        return equal2;
    }

    public final void updateConfirmButton() {
        LimitEditText limitEditText = (LimitEditText)this.getChildView(IdRes.etInputNewPassword);
        // Both fields need at least six characters. "abc12" with "abc123" leaves the button
        // disabled, while two six-character entries enable it even if they differ, since matching
        // is checked only on confirm.
        boolean received = String.valueOf(limitEditText.getText()).length() >= 6;
        LimitEditText limitEditText2 = (LimitEditText)this.getChildView(IdRes.etReInputPassword);
        boolean enabled = String.valueOf(limitEditText2.getText()).length() >= 6;
        this.setConfirmEnabled(received && enabled);
    }

    public final void bindEvents() {
        KeyboardObserver.observe(this.host, new KeyboardObserver.KeyboardListener(){

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                ResetPasswordStepView.this.delayToast = false;
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                ResetPasswordStepView.this.delayToast = true;
            }
        });
        ((ImageView)this.getChildView(IdRes.ivDeleteNewPassword)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                // The key joins this listener and the view, so each button has its own entry. The
                // 500 ms window goes to ClickThrottle, and when it reports a fast click the tap is
                // ignored.
                if (ClickThrottle.isFastClick(this + view.toString(), 500L)) {
                    return;
                }
                ((LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etInputNewPassword)).setText("");
            }
        });
        LimitEditText limitEditText = (LimitEditText)this.getChildView(IdRes.etInputNewPassword);
        // Built with 20 and set to password mode below; after any edit it updates the clear icon
        // and the confirm state.
        InputFilterWatcher inputFilterWatcher = new InputFilterWatcher(20){

            @Override
            public void onAfterTextChanged(Editable editable) {
                ImageView imageView = (ImageView)ResetPasswordStepView.this.getChildView(IdRes.ivDeleteNewPassword);
                // A null editable counts as empty and hides the clear icon.
                ViewUtil.setVisible(imageView, (editable != null ? editable.length() : 0) > 0);
                ResetPasswordStepView.this.updateConfirmButton();
            }
        };
        inputFilterWatcher.setInputMode(InputFilterWatcher.InputMode.PASSWORD);
        limitEditText.addTextChangedListener(inputFilterWatcher);
        ((CheckImageView)this.getChildView(IdRes.checkIvNewPasswordHide)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            // 切换密码明文/密文显示
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                LimitEditText editText = (LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etInputNewPassword);
                // Input type 144 is used while checked and 129 otherwise; afterwards a focused
                // field has its cursor placed after the last character.
                editText.setInputType(checked ? 144 : 129);
                LimitEditText editText2 = (LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etInputNewPassword);
                if (editText2.isFocused()) {
                    ((LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etInputNewPassword))
                            .setSelection(((LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etInputNewPassword)).length());
                }
            }
        });
        ((ImageView)this.getChildView(IdRes.ivDeleteReWritePassword)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                if (ClickThrottle.isFastClick(this + view.toString(), 500L)) {
                    return;
                }
                ((LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etReInputPassword)).setText("");
            }
        });
        LimitEditText limitEditText2 = (LimitEditText)this.getChildView(IdRes.etReInputPassword);
        InputFilterWatcher inputFilterWatcher2 = new InputFilterWatcher(20){

            @Override
            public void onAfterTextChanged(Editable editable) {
                ImageView imageView = (ImageView)ResetPasswordStepView.this.getChildView(IdRes.ivDeleteReWritePassword);
                ViewUtil.setVisible(imageView, (editable != null ? editable.length() : 0) > 0);
                ResetPasswordStepView.this.updateConfirmButton();
            }
        };
        inputFilterWatcher2.setInputMode(InputFilterWatcher.InputMode.PASSWORD);
        limitEditText2.addTextChangedListener(inputFilterWatcher2);
        ((CheckImageView)this.getChildView(IdRes.checkIvReWritePasswordHide)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            // 切换密码明文/密文显示
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                LimitEditText editText = (LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etReInputPassword);
                editText.setInputType(checked ? 144 : 129);
                LimitEditText editText2 = (LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etReInputPassword);
                if (editText2.isFocused()) {
                    ((LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etReInputPassword))
                            .setSelection(((LimitEditText)ResetPasswordStepView.this.getChildView(IdRes.etReInputPassword)).length());
                }
            }
        });
        ((PadButton)this.getChildView(IdRes.tvConfirm)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                if (ClickThrottle.isFastClick(this + view.toString(), 500L)) {
                    return;
                }
                // The request is sent only when the two entries match; a mismatch shows the toast
                // and leaves the view as it is.
                if (ResetPasswordStepView.this.checkPasswordsMatch()) {
                    ResetPasswordStepView.this.requestPasswordReset();
                }
            }
        });
        ((ImageView)this.getChildView(IdRes.ivClose)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                if (ClickThrottle.isFastClick(this + view.toString(), 500L)) {
                    return;
                }
                // Closing is left to the owner; with no listener set, the tap does nothing beyond
                // the throttle check.
                OperatorListener listener = ResetPasswordStepView.this.operatorListener;
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public final void requestPasswordReset() {
        String account = this.account;
        LimitEditText limitEditText = (LimitEditText)this.getChildView(IdRes.etInputNewPassword);
        // Sends the stored account and verify code, the first field's text as the new password,
        // and the app type and version from AppInfoHolder. The re-entered field is not sent
        // because it has already matched.
        AccountApi.getInstance().resetPassword(account, String.valueOf(limitEditText.getText()), this.verifyCode, AppInfoHolder.getInstance().appInfo.appType, AppInfoHolder.getInstance().appInfo.appVersion, new AccountApi.ResetCallback(){

            @Override
            public void onSuccess(String result, String extra) {
                // On success a fixed resource toast is shown before the owner is told through
                // onConfirm.
                ToastUtil.showRes(ResStringLogin.set_new_password_successful);
                OperatorListener listener = ResetPasswordStepView.this.operatorListener;
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public boolean onError(int code, String message) {
                // An error only shows the callback's message as a toast; the listener is not
                // notified and the view stays as it is.
                ToastUtil.showText(message);
                return true;
            }
        });
    }

    public View getChildView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Integer ids are boxed as keys. A null lookup result is cached as null too, so a missing
        // id is searched again on each call.
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Implemented by the owner: onConfirm follows a successful reset, and onClose follows a tap on
     * the close icon.
     */
    public interface OperatorListener {
        void onConfirm();

        void onClose();
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
