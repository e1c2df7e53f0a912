package ce.upload;

import ce.log.Logger;

/**
 * Shared handling of upload results for UploadManager.Callback implementations.
 */
public final class UploadCallbacks {

    private UploadCallbacks() {
    }

    /** A stored file is only logged; the page hears of the image once it is bound. */
    public static void notifyUploadSuccess(UploadManager.Callback callback, int tag, long picId, String picPath) {
        Logger.info("UploadManager", "image stored: tag=" + tag + " picId=" + picId + " picPath=" + picPath);
    }
}
