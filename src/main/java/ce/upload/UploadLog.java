package ce.upload;

import android.util.Log;

import app.api.CaptchaType;
import app.config.AccountHelper;
import app.http.HttpCall;
import app.http.MultipartBody;
import app.http.RequestBuilder;

import com.velrator.base.BaseApplication;

import java.io.File;
import java.io.IOException;

/**
 * Uploads the app's log files (files/log) to the log server. With a reason (a server command)
 * the process's log is dumped there first; without one, only files left from before are sent.
 * Files are deleted once the server has them.
 */
public final class UploadLog {

    public static void start(final String reason) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(reason);
            }
        }, "UploadLog").start();
    }

    private static void upload(String reason) {
        File dir = new File(BaseApplication.getCtx().getFilesDir(), "log");
        if (reason != null && (dir.isDirectory() || dir.mkdirs())) {
            dumpProcessLog(new File(dir, "logcat-" + System.currentTimeMillis() + ".txt"));
        }
        final File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        MultipartBody body = MultipartBody.create();
        body.addPart("reason", reason != null ? reason : "pending");
        body.addPart("user_id", String.valueOf(AccountHelper.getUserId()));
        for (File file : files) {
            body.addFile("file", file);
        }
        RequestBuilder builder = new RequestBuilder();
        builder.setUrl(CaptchaType.LOG_UPLOAD.url().getUrl());
        builder.setRetryCount(1);
        builder.setBody(body);
        builder.build().send(new HttpCall.Callback() {
            @Override
            public void onFailure(HttpCall call) {
                Log.w("UploadLog", "log upload failed, code " + call.getCode());
            }

            @Override
            public void onSuccess(HttpCall call) {
                for (File file : files) {
                    file.delete();
                }
            }
        });
    }

    /** Where the system log can be read (a device), writes this process's log to the file. */
    private static void dumpProcessLog(File into) {
        try {
            new ProcessBuilder("logcat", "-d", "-v", "time").redirectOutput(into).start().waitFor();
        } catch (IOException | InterruptedException e) {
            into.delete();
        }
    }
}
