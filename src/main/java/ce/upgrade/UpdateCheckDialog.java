/*
 * Turns the result of an update check into UI. A failed check shows a toast unless the check was
 * canceled. When no newer version exists, a "latest version" popup is shown over anchorView if one
 * was given; otherwise the base class handles it. A newer version stores its details and calls
 * show. showDialog builds an UpgradeDialog from those details. Once the download finishes,
 * showInstallPrompt turns the console button into an install action. dismiss hands the dialog to
 * DialogQueue when the host is HomeActivity.
 */
package ce.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callback.IntListener;
import ce.dialogpart.ViewPart;
import ce.drawable.IdRes;
import app.drawable.LayoutIds;
import app.ui.base.BasePermissionActivity;
import app.dialog.PopupDialog;
import ui.dialog.builder.DialogQueue;
import ce.res.ResStringUpdate;
import app.resource.ResStringCommon;
import app.ui.ToastUtil;
import ce.update.BaseConsoleView;
import ce.update.BaseUpdateDialog;
import ce.upload.UpdateChecker;
import ce.util.PackageUtil;

import com.velrator.online.studentpad.mod_home.HomeActivity;

/**
 * 版本检测更新响应
 *
 */
public class UpdateCheckDialog extends BaseUpdateDialog {

    /**
     * When null, the "no new version" result goes to the base class; otherwise it anchors the
     * popup.
     */
    public View anchorView;

    public UpdateCheckDialog(Context context) {
        super(context);
    }

    public void setAnchor(View anchorView, boolean silent) {
        super.setSilent(silent);
        this.anchorView = anchorView;
    }

    @Override
    public void onUpdateResult(UpdateChecker.CheckResult r, Integer vCode, String vName, String content, String url) {
        switch (r) {
            case RET_ERROR:
                // canceled comes from the base class and only suppresses the failure toast and the
                // no-new-version handling.
                if (!canceled) {
                    ToastUtil.show(ResStringCommon.upgrade_check_version_failed);
                }
                break;
            case RET_NO_NEW_VER:
                if (!canceled) {
                    if (anchorView != null) {
                        showLatestVersionDialog();
                    } else {
                        super.onUpdateResult(r, vCode, vName, content, url);
                    }
                }
                break;

            case RET_NEW_VER:
                // This branch ignores canceled. The fields must be set before show() because
                // showDialog reads content, versionName and versionCode.
                this.url = url;
                versionName = vName;
                this.content = content;
                versionCode = vCode;

                show();
                break;
        }
    }

    @Override
    public void showInstallPrompt(final String filePath) {
        if (dialog != null) {

            ViewPart viewPart = dialog.getPart(ViewPart.Type.CONSOLE);
            if (viewPart instanceof BaseConsoleView) {
                BaseConsoleView consoleView = (BaseConsoleView) viewPart;
                consoleView.showProgress(false);

                consoleView.setButtonText(-1, "立即安装");
                // The click starts startDownload with the downloaded file path, casting context,
                // so the dialog's context must be a BasePermissionActivity.
                consoleView.setButtonListener(-1, new IntListener() {
                    @Override
                    public void onSelected(int target) {
                        startDownload((BasePermissionActivity) context, filePath);
                    }
                });
            }
        }
    }

    @Override
    public void showDialog() {

        // Built once and reused, so a later result with different details does not rebuild the
        // title or content.
        if (dialog == null) {
            UpgradeDialog.Builder builder = new UpgradeDialog.Builder(context);
            builder.setContent(content);
            builder.setDimAmount(0.5f);
            builder.setTitle(String.format(context.getString(ResStringUpdate.update_title), versionName));
            builder.setCancelable(false);
            builder.setCloseClickListener(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dismissDialog();
                        }
                    });

            UpgradeDialog updateDialog = (UpgradeDialog) builder.create();
            updateDialog.setClosable(versionCode != 3);
            dialog = updateDialog;
        }
    }

    @Override
    public void dismiss() {
        // On HomeActivity the dialog is handed to DialogQueue instead of taking the base dismiss
        // path.
        if (context instanceof HomeActivity) {
            DialogQueue.getInstance().attachDialog(dialog);
        } else {
            super.dismiss();
        }
    }

    /**
     * Only reached from onUpdateResult when anchorView is non-null, which showAtLocation needs as
     * the anchor. Both the close icon and the done button just dismiss the popup.
     */
    public final void showLatestVersionDialog() {
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.home_upgrade_newest, null);
        PopupDialog.PopupDialogBuilder builder = PopupDialog.PopupDialogBuilder.with(context, contentView);
        builder.setDimAmount(0.4f);
        final PopupDialog popupDialog = builder.build();

        contentView.findViewById(IdRes.iv_close).setOnClickListener(
                v -> popupDialog.dismiss()
        );
        contentView.findViewById(IdRes.ctv_done).setOnClickListener(
                v -> popupDialog.dismiss()
        );

        TextView tvVersionHint = contentView.findViewById(IdRes.tv_version_hint);
        // With a current version name of 2.1.0, the hint reads "当前版本 V2.1.0  已是最新版本".
        tvVersionHint.setText(String.format("当前版本 V%s  已是最新版本", PackageUtil.getVersionName()));

        popupDialog.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

}
