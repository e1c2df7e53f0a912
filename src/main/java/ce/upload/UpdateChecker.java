package ce.upload;

import android.os.Handler;
import android.os.Looper;

import app.http.timing.Url;
import app.net.JsonMessage;
import app.net.NetCallback;
import app.net.NetError;
import app.net.NetRequest;
import ce.config.LocalConfigManager;
import ce.util.PackageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the API server whether a newer app version exists, and downloads its APK with progress.
 * Results and progress arrive on the main thread.
 */
public final class UpdateChecker {

    /** The update-check endpoint on the API server (Url maps the server type to its host). */
    private static final String CHECK_ROUTE = "/pt/v1/app/check_update";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UpdateChecker() {
    }

    public enum CheckResult {
        RET_NEW_VER, RET_NO_NEW_VER, RET_ERROR
    }

    public interface Listener {
        /** The version fields are null unless result is RET_NEW_VER. */
        void onChecked(CheckResult result, Integer versionCode, String versionName, String content, String url);
    }

    public interface DownloadListener {
        void onProgress(int percent);

        /** error is null when the file was written completely. */
        void onFinished(File file, IOException error);
    }

    /** Request: the installed version name. */
    public static class CheckRequest extends JsonMessage {
        public String versionName;
    }

    /**
     * Answer: whether a newer version exists and, if so, its code (3 marks a forced update),
     * name, release notes and APK url.
     */
    public static class CheckResponse extends JsonMessage {
        public boolean hasNewVersion;
        public int versionCode;
        public String versionName;
        public String content;
        public String url;
    }

    public static void check(final Listener listener) {
        CheckRequest request = new CheckRequest();
        request.versionName = PackageUtil.getVersionName();
        NetRequest task = new NetRequest(new Url(LocalConfigManager.ServerType.API, CHECK_ROUTE));
        task.setRequest(request);
        task.setCallback(new NetCallback(CheckResponse.class) {
            @Override
            public void onSuccess(Object result) {
                CheckResponse r = (CheckResponse) result;
                if (r.hasNewVersion) {
                    listener.onChecked(CheckResult.RET_NEW_VER, r.versionCode, r.versionName, r.content, r.url);
                } else {
                    listener.onChecked(CheckResult.RET_NO_NEW_VER, null, null, null, null);
                }
            }

            @Override
            public void onError(NetError error, boolean parsed, int code, Object result) {
                listener.onChecked(CheckResult.RET_ERROR, null, null, null, null);
            }
        });
        task.send();
    }

    /** Downloads url to target on a worker thread, through a ".part" file renamed when complete. */
    public static void download(final String url, final File target, final DownloadListener listener) {
        new Thread(() -> {
            File part = new File(target.getPath() + ".part");
            IOException failure = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    long total = connection.getContentLength();
                    long done = 0;
                    int reported = -1;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != reported) {
                            reported = percent;
                            MAIN.post(() -> listener.onProgress(percent));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot rename " + part);
                }
            } catch (IOException e) {
                failure = e;
            }
            final IOException error = failure;
            MAIN.post(() -> listener.onFinished(target, error));
        }, "apk-download").start();
    }
}
