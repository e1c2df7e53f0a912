/*
 * A single shared instance starts downloads on an OkHttp client taken once from HttpManager. start
 * calls onStart on the caller's thread, rewrites the address through mapped, and enqueues the
 * call. The answer arrives on an OkHttp thread, where save streams the body into the target file
 * and updates the task's byte counts. onComplete or onError then ends the run, and the
 * DownloadTask is returned before any of this happens.
 */
package app.download;

import app.host.HostMappingManager;
import app.netmanager.HttpManager;
import ce.config.LocalConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's file downloader: streams an HTTP download into a file with OkHttp, reporting
 * progress at each whole percent. The address's host goes through the app's host mapping.
 */
public final class AppInit {
    private static final AppInit INSTANCE = new AppInit();
    private final OkHttpClient client = HttpManager.getInstance().getClient(60);

    private AppInit() {
    }

    public static AppInit getInstance() {
        return INSTANCE;
    }

    public DownloadTask start(String url, File target, final DownloadListener listener) {
        final DownloadTask task = new DownloadTask(url, target);
        listener.onStart(task);
        // A url that HttpUrl.get cannot parse throws here, on the caller's thread, after onStart
        // has run.
        client.newCall(new Request.Builder().url(mapped(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(task, -1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed on every path; a non-2xx status is reported with its
                // code, and a read or write failure in save reports -1, so onComplete follows only
                // a fully saved body.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        listener.onError(task, r.code(), new IOException("HTTP " + r.code()));
                        return;
                    }
                    save(r, task, listener);
                    listener.onComplete(task);
                } catch (IOException e) {
                    listener.onError(task, -1, e);
                }
            }
        });
        return task;
    }

    /** The address with its host mapped as the app's server hosts are; a mapped host takes the app's scheme. */
    static HttpUrl mapped(String url) {
        HttpUrl address = HttpUrl.get(url);
        String host = HostMappingManager.getInstance().mapHost(address.host());
        // An unchanged host keeps the address as it is; otherwise scheme, host and port come from
        // the app's scheme plus the mapped host, while path and query stay.
        if (host.equals(address.host())) {
            return address;
        }
        HttpUrl target = HttpUrl.get(LocalConfigManager.getInstance().getScheme() + "://" + host);
        return address.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private static void save(Response response, DownloadTask task, DownloadListener listener) throws IOException {
        task.totalBytes = response.body().contentLength();
        // Starting at -1 makes the first chunk report; with unknown length progress stays 0,
        // giving one report, and with a known length truncation allows at most 101, reaching 100
        // only at the last byte.
        int percent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(task.target)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                task.downloadedBytes += n;
                int now = (int) (task.getProgress() * 100);
                if (now != percent) {
                    percent = now;
                    listener.onProgress(task);
                }
            }
        }
    }
}
