package app.download;

import java.io.File;

/**
 * One download: its address, target file and byte counts (total -1 while unknown).
 */
public class DownloadTask {
    public final String url;
    public final File target;
    volatile long downloadedBytes;
    volatile long totalBytes = -1;

    DownloadTask(String url, File target) {
        this.url = url;
        this.target = target;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** Fraction done, 0 to 1; 0 while the size is unknown. */
    public float getProgress() {
        return totalBytes > 0 ? (float) downloadedBytes / totalBytes : 0f;
    }
}
