/*
 * Downloads a courseware archive and shows its progress. When the view is created, the fragment
 * asks the shared AppInit downloader to fetch one fixed URL into a .tar.gz file under the storage
 * root's ppt folder. Progress callbacks are posted to the main thread, where the text label and
 * the horizontal bar are looked up through the findView cache and updated. The path helpers create
 * the ppt folder and the per-course folder when they are missing, so the target's parent folder
 * exists before the download starts. onDestroyView empties the view cache, so lookups after a
 * rebuild go to the new view tree.
 */
package app.courseware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.activity.ActivityProxy;
import app.download.AppInit;
import app.download.DownloadListener;
import app.download.DownloadTask;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.layout.LayoutIds;
import app.layout.ViewIds;
import app.util.NumberUtil;
import app.util.StorageUtils;
import app.util.ThreadUtil;

import java.io.File;
import java.util.HashMap;

public final class CoursewareFragment extends ActivityProxy {
    /**
     * Shared downloader from AppInit.getInstance(); every download call in this fragment goes
     * through it.
     */
    public final AppInit downloadManager = AppInit.getInstance();
    /**
     * Lazily created map from view id to the View found for it; findView fills it and
     * onDestroyView empties it.
     */
    public HashMap viewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the progress views that the callbacks look up are already
        // inflated; getArchiveFile also creates the target's folders.
        this.download("https://courseware-test.example/live_ppt_html_file_v2/20201015/plugin_7675_1602744143299.tar.gz", this.getArchiveFile("aaa"));
    }

    public final void download(String url, File target) {
        this.downloadManager.start(url, target, new DownloadListener() {
            @Override
            @RequiresApi(24)
            public void onProgress(DownloadTask task) {
                // @RequiresApi(24) matches ProgressBar.setProgress(int, boolean), the animated
                // overload added in API 24; the bar gets (int)(getProgress() * 100), so a progress
                // of 0.425 becomes 42.
                Intrinsics.checkNotNullParameter(task, "task");
                // View updates are posted to the main thread through ThreadUtil, because Android
                // requires view changes to run there.
                ThreadUtil.postToMain(1, new Runnable() {
                    @Override
                    public final void run() {
                        // Bytes become decimal megabytes by dividing by 1000 twice, so 2,500,000
                        // bytes gives 2.5.
                        float downMB = task.getDownloadedBytes() / 1000.0F / 1000.0F;
                        float totalMB = task.getTotalBytes() / 1000.0F / 1000.0F;
                        TextView progressText = (TextView) findView(ViewIds.tv_down_progress);
                        // findView returns null once the fragment has no view, so a progress post
                        // that arrives late does nothing.
                        if (progressText == null) {
                            return;
                        }
                        Intrinsics.checkNotNullExpressionValue(progressText, "tv_down_progress");
                        progressText.setText("正在下载...(" + NumberUtil.format((double) downMB, 2) + "MB/" + NumberUtil.format((double) totalMB, 2) + "MB)");
                        ((ProgressBar) findView(ViewIds.progress_horizontal)).setProgress((int) (task.getProgress() * 100), true);
                        Object[] logArgs = new Object[]{"正在下载...(" + (task.getDownloadedBytes() / 1000F / 1000F) + "MB/" + task.getTotalBytes() / 1000F / 1000F + "MB)"};
                    }
                });
            }

            @Override
            public void onError(DownloadTask task, int errorCode, Throwable exception) {
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(exception, "exception");
            }

            @Override
            public void onComplete(DownloadTask task) {
                Intrinsics.checkNotNullParameter(task, "task");
                // On completion the listener posts NoopRunnable, whose run does nothing, to the
                // main thread.
                ThreadUtil.runOnMain(NoopRunnable.INSTANCE);
            }

            @Override
            public void onStart(DownloadTask task) {
                Intrinsics.checkNotNullParameter(task, "task");
            }
        });
    }

    /**
     * Returns <storage root>/ppt and creates it, along with any missing parents, the first time it
     * is needed.
     */
    public final File getPptRoot() {
        File root = StorageUtils.getRootDir();
        File courseWare = new File(root, "ppt");
        if (!courseWare.exists()) {
            courseWare.mkdirs();
        }
        return courseWare;
    }

    public final File getArchiveFile(String encode_media_id) {
        Intrinsics.checkNotNullParameter(encode_media_id, "encode_media_id");
        // Builds <root>/ppt/<id>/<id>.tar.gz, so id abc gives .../ppt/abc/abc.tar.gz; getCourseDir
        // creates the folder as a side effect.
        return new File(this.getCourseDir(encode_media_id).getAbsolutePath(), encode_media_id + ".tar.gz");
    }

    public final File getCourseDir(String courseId) {
        // java.io.File joins a child with a leading slash under the parent, so "/abc" still
        // resolves to ppt/abc.
        File courseDir = new File(this.getPptRoot(), "/" + courseId);
        if (!courseDir.exists()) {
            courseDir.mkdirs();
        }
        return courseDir;
    }

    public View findView(int id) {
        // Lookups are cached by boxed id. A missing id stores null, which reads as a miss, so that
        // id is searched again on the next call. The method returns null before onCreateView and
        // after the view is destroyed.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }
        return cached;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutIds.class_fragment_courseware_down, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed stops findView from returning views of
        // the old tree.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    static {
        // Creates and discards a Companion, which holds no state.
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
