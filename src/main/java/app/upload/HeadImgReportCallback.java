/*
 * Closes a head-image upload once the report request returns. On success it announces the image
 * with its id, hash and file path, deletes the local file and reports success; on error it reports
 * failure. All targets are read from the HeadImgUploadListener passed in.
 */
package app.upload;

import app.net.NetError;
import app.net.NetCallback;

public class HeadImgReportCallback extends NetCallback {
    public final HeadImgUploadListener outerRef;
    public final int tag;
    public final long picId;
    public final String picHash;

    public HeadImgReportCallback(HeadImgUploadListener outerRef, Class aClass
            , int tag, long picId, final String picHash) {
        super(aClass);
        this.outerRef = outerRef;
        this.tag = tag;
        this.picId = picId;
        this.picHash = picHash;
    }

    @Override
    public void onDealError(NetError netError, boolean netStatus, int errCode, Object ret) {
        // The local file is deleted here only when no NetError was given.
        if (null == netError && null != outerRef.file) {
            outerRef.file.delete();
        }
        UploadManager.notifyUploadDone(
                outerRef.outer, outerRef.listener, tag, false);
    }

    @Override
    public void onDealResult(Object result) {
        // The image callback runs before the final onUploadDone, which keeps the same order as the
        // plain image flow.
        UploadManager.notifyImageUploadDone(outerRef.outer,
                outerRef.listener, tag, picId, picHash,
                outerRef.file != null ? outerRef.file.getPath() : "");
        if (null != outerRef.file) {
            outerRef.file.delete();
        }
        UploadManager.notifyUploadDone(
                outerRef.outer, outerRef.listener, tag, true);
    }
}
