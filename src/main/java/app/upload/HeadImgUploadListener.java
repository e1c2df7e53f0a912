/*
 * Bridges a finished head-image file upload to a report request. When the file upload fails it
 * tells the caller at once. When the image is stored it picks a report endpoint by app type and
 * sends the picture id and hash, and HeadImgReportCallback then delivers the final result.
 */
package app.upload;

import app.api.CaptchaType;
import app.config.AccountHelper;
import app.http.timing.Url;
import ce.log.Logger;
import app.net.NetRequest;
import app.proto.HeadImgReportRequest;
import app.proto.PushSwitchData;

import java.io.File;

public class HeadImgUploadListener implements UploadManager.ImageUploadListener {

    public final UploadManager outer;
    public final UploadManager.ImageUploadListener listener;
    public final File file;
    /**
     * Chooses the teacher v2 report endpoint; only app type 1 reads it.
     */
    public final boolean v2;//是否是老师的v2接口

    public HeadImgUploadListener(UploadManager outer, boolean v2, UploadManager.ImageUploadListener listener, File file) {
        this.outer = outer;
        this.v2 = v2;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onUploadDone(int tag, boolean ret) {
        if (!ret) {
            Logger.error("UploadManager",
                    "upload head img [file upload failed],tag=" + tag);
            UploadManager.notifyUploadDone(outer, listener, tag, ret);
        }
    }

    @Override
    public void onImageUploaded(int tag, long picId, String picHash) {
        Url url = null;
        CaptchaType captchaType;
        CaptchaType captchaTypeV2;
        // App types 0 and 5 use the student endpoint. Type 1 uses the teacher endpoint, or its v2
        // form when v2 is set. Any other type leaves url null.
        switch (AccountHelper.getAppType()) {
            case 0: {
                captchaType = CaptchaType.STUDENT_UPLOAD_HEAD;
                url = captchaType.toUrl();
                break;
            }
            case 1: {
                captchaType = CaptchaType.TEACHER_UPLOAD_HEAD;
                captchaTypeV2 = CaptchaType.TEACHER_UPLOAD_HEAD_V2;
                if (v2) {
                    url = captchaTypeV2.toUrl();
                }else {
                    url = captchaType.toUrl();
                }

                break;
            }
            case 5: {
                captchaType = CaptchaType.STUDENT_UPLOAD_HEAD;
                url = captchaType.toUrl();
                break;
            }
            default: {
                url = null;
            }
        }
        // Without a report endpoint, the stored image still ends as a failed head-image upload,
        // and the local file is kept.
        if (url == null) {
            Logger.info("UploadManager", "upload head img " +
                    "[file upload done, but report url is " + "  null]");
            UploadManager.notifyUploadDone(outer, listener, tag, false);
        } else {
            Logger.info("UploadManager", "upload head img " +
                    "[file upload done, begin report]");
            HeadImgReportRequest req = new HeadImgReportRequest();
            req.picId = picId;
            // The picture hash is what goes into the request's picPath field.
            req.picPath = picHash;
            NetRequest request = new NetRequest(url);
            request.setSendMsg(req);
            // The callback gets this listener so it can reach the manager, the caller's listener
            // and the file to delete.
            request.setRspListener(new HeadImgReportCallback(this, PushSwitchData.class,
                    tag, picId, picHash));
            request.requestSilent();
        }
    }
}
