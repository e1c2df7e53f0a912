/*
 * Upload listener for one file picked in single-select mode. A success carrying a media id is sent
 * to the page through the parent's ChooseImageHandler, but only when its tag matches the tag this
 * callback was created with. A plain success is delegated to UploadCallbacks.
 */
package com.velrator.online.studentpad.mod_class;

import ce.upload.UploadCallbacks;
import ce.upload.UploadManager;

import java.io.File;

public class SingleSelectUploadCallback implements UploadManager.Callback {
    public final File file;
    public final SingleSelectCallback parent;
    public final int tag;

    public SingleSelectUploadCallback(SingleSelectCallback parent, int tag, File file) {
        this.parent = parent;
        this.tag = tag;
        this.file = file;
    }

    @Override
    public void onUploadSuccess(int localTag, long uploadId, String picPath) {
        UploadCallbacks.notifyUploadSuccess(this, localTag, uploadId, picPath);
    }

    @Override
    public void onUploadSuccessWithMediaId(int localTag, long uploadId, String picPath, String mediaId, String[] cdnPath) {
        // The tag check filters out events for other uploads; e.g. a callback created with tag 3
        // ignores an event for tag 4.
        if (localTag == this.tag) {
            // Sends uploadId as image_id, picPath as image_path and only the first CDN path as
            // fixed_url_pattern. The descriptive string is passed along but is not placed in the
            // response.
            ChooseImageHandler.notifyImageUploaded(
                    this.parent.handler,
                    "onUploadImgSuccessWithMediaIdtag = " + localTag + "picId" + uploadId + "picPath" + picPath + "encodedMediaId" + mediaId,
                    uploadId,
                    picPath,
                    cdnPath[0]);
        }
    }

    @Override
    public void onUploadDone(int localTag, boolean status, int errorCode) {
        // A failure for this tag only builds a local description; nothing is sent to the page.
        if (localTag == this.tag && !status) {
            Object[] objArr = {
                    "liveclass",
                    "onUploadDone fail path= " + this.file.getAbsolutePath() + "tag = " + localTag + " fail type = " + errorCode
            };
        }
    }
}
