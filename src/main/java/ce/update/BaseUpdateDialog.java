package ce.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import ce.dialog.CommonDialog;
import ce.dialogpart.ViewPart;
import ce.upload.UpdateChecker;

import com.velrator.base.BaseApplication;

import java.io.File;
import java.io.IOException;

/**
 * Update check with its dialog: the check starts on construction; a new version is shown by the
 * subclass's dialog, whose confirm button downloads the APK with progress and then installs it.
 */
public abstract class BaseUpdateDialog implements UpdateChecker.Listener {

    public final Context context;
    public CommonDialog dialog;
    public boolean silent;
    /** Set once the user closed the dialog or the check ended without a new version. */
    public boolean canceled;
    public int versionCode;
    public String versionName;
    public String content;
    public String url;
    private boolean downloading;

    public BaseUpdateDialog(Context context) {
        this.context = context;
        UpdateChecker.check(this);
    }

    /** A silent check reports only a new version. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Where result popups are placed; the base class only takes the silent flag. */
    public void setAnchor(View anchor, boolean silent) {
        setSilent(silent);
    }

    public void show(View anchor, boolean silent) {
        setAnchor(anchor, silent);
    }

    @Override
    public void onChecked(UpdateChecker.CheckResult result, Integer versionCode, String versionName,
                          String content, String url) {
        if (silent && result != UpdateChecker.CheckResult.RET_NEW_VER) {
            return;
        }
        onUpdateResult(result, versionCode, versionName, content, url);
    }

    public void onUpdateResult(UpdateChecker.CheckResult result, Integer versionCode, String versionName,
                               String content, String url) {
        if (result == UpdateChecker.CheckResult.RET_NEW_VER) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.content = content;
            this.url = url;
            show();
        } else {
            canceled = true;
        }
    }

    /** Builds the dialog through showDialog, wires its confirm button and hands it on to dismiss(). */
    public void show() {
        showDialog();
        ViewPart console = dialog.getPart(ViewPart.Type.CONSOLE);
        if (console instanceof BaseConsoleView) {
            ((BaseConsoleView) console).setButtonListener(DialogInterface.BUTTON_POSITIVE,
                    which -> startDownload((Activity) context, apkFile().getPath()));
        }
        dismiss();
    }

    /** Builds {@link #dialog} for the stored version. */
    public abstract void showDialog();

    /** Ends the check and puts its dialog on screen unless it is showing already. */
    public void dismiss() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Closes the dialog on the user's request. */
    public void dismissDialog() {
        canceled = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private File apkFile() {
        return new File(context.getCacheDir(), "update-" + versionName + ".apk");
    }

    /** Installs the APK at filePath, downloading it from {@link #url} first when it is missing. */
    public void startDownload(final Activity activity, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            install(activity, file);
            return;
        }
        if (downloading) {
            return;
        }
        downloading = true;
        ViewPart part = dialog == null ? null : dialog.getPart(ViewPart.Type.CONSOLE);
        final BaseConsoleView console = part instanceof BaseConsoleView ? (BaseConsoleView) part : null;
        if (console != null) {
            console.showProgress(true);
        }
        UpdateChecker.download(url, file, new UpdateChecker.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                if (console != null) {
                    console.setProgress(percent);
                }
            }

            @Override
            public void onFinished(File apk, IOException error) {
                downloading = false;
                if (error == null) {
                    showInstallPrompt(apk.getPath());
                } else if (console != null) {
                    console.showProgress(false);
                }
            }
        });
    }

    /** Called when the APK is downloaded; the base class installs it right away. */
    public void showInstallPrompt(String filePath) {
        startDownload((Activity) context, filePath);
    }

    private static void install(Activity activity, File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, ((BaseApplication) activity.getApplication())
                        .getAndroidVersionAdaptationHandler().getAuthority(), apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
