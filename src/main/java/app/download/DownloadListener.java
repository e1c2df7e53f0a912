package app.download;

/**
 * Progress of one download, called on the download thread.
 */
public interface DownloadListener {
    void onStart(DownloadTask task);

    void onProgress(DownloadTask task);

    void onComplete(DownloadTask task);

    /** errorCode is the HTTP status, or -1 when no answer came or the file could not be written. */
    void onError(DownloadTask task, int errorCode, Throwable exception);
}
