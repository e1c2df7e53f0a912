/*
 * Gates the app on privacy-policy consent with a chain of non-cancelable dialogs driven by a
 * stored boolean flag. requireAgreement reads the flag and either runs the callback at once or
 * opens the privacy dialog. Agreeing on the first or second dialog goes through onAgreed, which
 * stores the flag, runs the callback and starts a sync. Declining moves to a second confirmation
 * dialog and then to a quit dialog, whose retry button returns to the first dialog and whose quit
 * button finishes all activities. The callback is handed from listener to listener, so it runs
 * only if the user eventually agrees.
 */
package app.privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.activity.ActivityStack;
import app.ui.ResUtil;
import app.content.ContentLayout;
import ce.dialogpart.ContentView;
import ce.dialog.AlertDialogBuilder;
import app.links.LinkTextBuilder;
import app.config.HelpShownStore;
import ce.route.PageRoute;
import ce.util.ScreenUtil;
import app.ui.text.ClickableLinkSpan;
import app.sync.AgreementSync;

import com.velrator.online.studentpad.R;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;

/**
 * 隐私政策弹窗管理器
 */
public final class PrivacyDialogs {

    /**
     * Shared singleton; the nested static listeners reach the dialog methods through this field.
     */
    public static final PrivacyDialogs INSTANCE = new PrivacyDialogs();
    
    /**
     * 协议确认回调
     */
    public interface AgreeCallback {
        /**
         * Invoked either right away when consent was stored earlier, or after the user presses an
         * agree button.
         */
        void onAgreed();
    }
    
    private PrivacyDialogs() {
        // 单例，禁止外部实例化
    }
    
    /**
     * 检查并展示隐私政策弹窗
     *
     * @param context  上下文
     * @param callback 协议确认回调（可为 null）
     */
    public void requireAgreement(@NonNull Context context, @Nullable AgreeCallback callback) {
        // A missing key reads as false, so a fresh install always sees the dialog; the key is
        // written only by onAgreed.
        boolean hasAgreed = HelpShownStore.getBoolean("sp_key_agreed_privacy", false);

        if (hasAgreed) {
            if (callback != null) {
                callback.onAgreed();
            }
        } else {
            // The callback is not run here; it travels with the dialog chain and is dropped if the
            // user quits.
            showPrivacyDialog(context, callback);
        }
    }
    
    // ==================== 隐私弹窗 ====================
    
    public void showPrivacyDialog(Context context, @Nullable AgreeCallback callback) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        ContentView contentView = new ContentView(context);
        contentView.setCentered(true);
        // Width is 60% of screen height, truncated by the int cast: a height of 1000 px gives 600.
        contentView.setWidth((int) (ScreenUtil.getScreenHeight() * 0.6));
        contentView.setTextColor(ResUtil.getColor(R.color.be));
        contentView.setTextSize(14);
        contentView.setGravity(3);
        contentView.build();
        // With cancelable off, back press and outside taps do not close the dialog, so one of the
        // two buttons must be chosen.
        builder.setContentView(contentView)
                .setTitle(R.string.h1)
                .setMessage(createLinkedText(context, R.string.tu))
                .setDimAmount(0.4F)
                .setPositiveButton(R.string.ts, new PrivacyDialogs.AgreeClickListener(callback))
                .setNegativeButton(R.string.tx, new PrivacyDialogs.PrivacyDisagreeListener(context, callback))
                .setCancelable(false)
                .show();
    }
    
    /**
     * The same three literals are matched in PrivacyLinkListener; a phrase changed here but not
     * there reaches its default branch and opens nothing.
     */
    public SpannableString createLinkedText(Context context, @StringRes int messageRes) {
        return LinkTextBuilder.build(
                new String[]{"隐私权政策", "注册服务协议", "儿童专用隐私政策"},
                context.getString(messageRes),
                R.color.m3,
                new PrivacyDialogs.PrivacyLinkListener(context)
        );
    }
    
    /**
     * The flag is persisted before the callback runs, so a callback that calls requireAgreement
     * again sees consent and skips the dialog.
     */
    public void onAgreed(@Nullable AgreeCallback callback) {
        HelpShownStore.putBoolean("sp_key_agreed_privacy", true);
        if (callback != null) {
            callback.onAgreed();
        }
        // Runs after the callback, so the sync starts only once the caller has been notified.
        AgreementSync.sync(null, true);
    }
    
    // ==================== 二次确认弹窗 ====================
    
    public void showUserAgreementDialog(Context context, @Nullable AgreeCallback callback) {
        // Second chance after a refusal: same sizing and links as the privacy dialog, but not
        // centered, with a lighter dim and its own message and decline label.
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        ContentView contentView = new ContentView(context);
        contentView.setWidth((int) (ScreenUtil.getScreenHeight() * 0.6));
        contentView.setTextColor(ResUtil.getColor(R.color.be));
        contentView.setTextSize(14);
        contentView.setGravity(3);
        contentView.build();
        builder.setContentView(contentView)
                .setTitle(R.string.h1)
                .setMessage(createLinkedText(context, R.string.tv))
                .setDimAmount(0.3F)
                .setPositiveButton(R.string.ts, new PrivacyDialogs.ChildAgreeClickListener(callback))
                .setNegativeButton(R.string.ty, new PrivacyDialogs.ChildDisagreeListener(context, callback))
                .setCancelable(false)
                .show();
    }
    
    // ==================== 退出弹窗 ====================
    
    public void showQuitDialog(Context context, @Nullable AgreeCallback callback) {
        // Quit dialog: the custom content adds 5 spacing and 30 dp side margins; the message is a
        // plain string resource, so it carries no policy links.
        ContentLayout customContent = new ContentLayout(context);
        customContent.setSpacing(5);
        customContent.setMargins(ScreenUtil.dp(30.0F), 0, ScreenUtil.dp(30.0F), 0);

        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setCustomContent(customContent)
                .setDimAmount(0.3F);
        ContentView contentView = new ContentView(context);
        contentView.setWidth((int) (ScreenUtil.getScreenHeight() * 0.6));
        contentView.setGravity(3);
        contentView.build();
        contentView.setTextColor(ResUtil.getColor(R.color.be));
        contentView.setTextSize(14);
        // Retry keeps the original callback; quit uses the stateless shared listener.
        builder.setContentView(contentView)
                .setTitle(R.string.u1)
                .setMessageRes(R.string.tw)
                .setPositiveButton(R.string.tt, new PrivacyDialogs.RetryClickListener(context, callback))
                .setNegativeButton(R.string.tz, QuitClickListener.INSTANCE)
                .setCancelable(false)
                .show();
    }
    
    // ==================== 协议页面跳转 ====================
    
    public void openPrivacyPolicy(Context context) {
        // Each opener starts LogicHtmlActivity with the URL taken from a PageRoute endpoint and
        // the title bar turned on.
        context.startActivity(new Intent(context, LogicHtmlActivity.class)
                .putExtra("param_url", PageRoute.QQ_PRIVACY_POLICY.getEndpoint().getUrl())
                .putExtra("show_title_bar", true));
    }
    
    public void openServiceAgreement(Context context) {
        context.startActivity(new Intent(context, LogicHtmlActivity.class)
                .putExtra("param_url", PageRoute.SERVICE_AGREEMENT.getEndpoint().getUrl())
                .putExtra("show_title_bar", true));
    }
    
    public void openChildPrivacyPolicy(Context context) {
        context.startActivity(new Intent(context, LogicHtmlActivity.class)
                .putExtra("param_url", PageRoute.QQ_CHILD_PRIVACY_POLICY.getEndpoint().getUrl())
                .putExtra("show_title_bar", true));
    }
    
    /**
     * 隐私弹窗链接点击监听器
     */
    private static class PrivacyLinkListener implements ClickableLinkSpan.OnLinkClickListener {
        /**
         * Held so a link tap can start the policy page from the dialog's context.
         */
        private final Context context;
        
        PrivacyLinkListener(Context context) {
            this.context = context;
        }
        
        @Override
        public void onLinkClick(View view, String linkText) {
            // Switching on a null String throws NullPointerException, so a null link text returns
            // early.
            if (linkText == null) return;
            
            switch (linkText) {
                case "隐私权政策":
                    INSTANCE.openPrivacyPolicy(context);
                    break;
                case "注册服务协议":
                    INSTANCE.openServiceAgreement(context);
                    break;
                case "儿童专用隐私政策":
                    INSTANCE.openChildPrivacyPolicy(context);
                    break;
                // Text that matches none of the three phrases is ignored.
                default:
                    break;
            }
        }
    }
    
    // ==================== DialogInterface 监听器 ====================
    
    /** 隐私弹窗 - 同意按钮点击 */
    private static class AgreeClickListener implements DialogInterface.OnClickListener {
        /**
         * May be null; onAgreed checks before calling it.
         */
        private final PrivacyDialogs.AgreeCallback callback;
        
        AgreeClickListener(PrivacyDialogs.AgreeCallback callback) {
            this.callback = callback;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed before onAgreed, so it is gone when the callback runs.
            dialog.dismiss();
            INSTANCE.onAgreed(callback);
        }
    }
    
    /** 隐私弹窗 - 不同意按钮点击 */
    private static class PrivacyDisagreeListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final PrivacyDialogs.AgreeCallback callback;
        
        PrivacyDisagreeListener(Context context, PrivacyDialogs.AgreeCallback callback) {
            this.context = context;
            this.callback = callback;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Refusal leaves the stored flag untouched and passes the same callback on to the
            // confirmation dialog.
            INSTANCE.showUserAgreementDialog(context, callback);
        }
    }
    
    /** 二次确认弹窗 - 同意按钮点击 */
    private static class ChildAgreeClickListener implements DialogInterface.OnClickListener {
        private final PrivacyDialogs.AgreeCallback callback;
        
        ChildAgreeClickListener(PrivacyDialogs.AgreeCallback callback) {
            this.callback = callback;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Shares the first dialog's agree path, so consent from either dialog stores the flag
            // and runs the callback.
            INSTANCE.onAgreed(callback);
        }
    }
    
    /** 二次确认弹窗 - 不同意按钮点击 */
    private static class ChildDisagreeListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final PrivacyDialogs.AgreeCallback callback;
        
        ChildDisagreeListener(Context context, PrivacyDialogs.AgreeCallback callback) {
            this.context = context;
            this.callback = callback;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // A second refusal leads to the quit dialog, still carrying the callback.
            INSTANCE.showQuitDialog(context, callback);
        }
    }
    
    /** 退出弹窗 - 返回隐私弹窗 */
    private static class RetryClickListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final PrivacyDialogs.AgreeCallback callback;
        
        RetryClickListener(Context context, PrivacyDialogs.AgreeCallback callback) {
            this.context = context;
            this.callback = callback;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Sends the user back to the first dialog, so the chain can cycle until the user
            // agrees or quits.
            INSTANCE.showPrivacyDialog(context, callback);
        }
    }
    
    /** 退出弹窗 - 退出按钮点击 */
    private static class QuitClickListener implements DialogInterface.OnClickListener {
        /**
         * Holds no state, so one shared instance serves every quit dialog.
         */
        static final QuitClickListener INSTANCE = new QuitClickListener();
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Quitting never runs the callback and leaves the flag false, so the next
            // requireAgreement shows the privacy dialog again.
            ActivityStack.finishAll();
        }
    }
}
