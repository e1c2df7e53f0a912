package ce.upload;

import app.net.NetCallback;
import app.net.NetError;
import app.net.NetRequest;
import ce.route.ApiEndpoint;

import java.io.File;

/**
 * Uploads a class image: the file goes to the image store (app.upload.UploadManager), then it is
 * bound to the class (LIVE_ANSWER_IMAGE_BIND), which gives the page's media id and its addresses.
 */
public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    /** Results of one upload, told apart by the caller's tag. */
    public interface Callback {
        /** The file is stored. */
        void onUploadSuccess(int tag, long picId, String picPath);

        /** The image is bound to the class. */
        void onUploadSuccessWithMediaId(int tag, long picId, String picPath, String mediaId, String[] imageUrls);

        /** The end of the upload; errorCode is -1 when storing the file failed. */
        void onUploadDone(int tag, boolean success, int errorCode);
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void upload(int businessType, int tag, File file, final Callback callback) {
        app.upload.UploadManager.getInstance().uploadImage(businessType, tag, file,
                new app.upload.UploadManager.ImageUploadListener() {
                    @Override
                    public void onImageUploaded(int tag, long picId, String picPath) {
                        callback.onUploadSuccess(tag, picId, picPath);
                        bind(tag, picId, picPath, callback);
                    }

                    @Override
                    public void onUploadDone(int tag, boolean success) {
                        if (!success) {
                            callback.onUploadDone(tag, false, -1);
                        }
                    }
                });
    }

    private void bind(final int tag, final long picId, final String picPath, final Callback callback) {
        ImageBind body = new ImageBind();
        body.picId = picId;
        body.picPath = picPath;
        NetRequest request = new NetRequest(ApiEndpoint.LIVE_ANSWER_IMAGE_BIND.getEndpoint());
        request.setBody(body);
        request.setCallback(new NetCallback(ImageBind.class) {
            @Override
            public void onSuccess(Object result) {
                ImageBind bound = (ImageBind) result;
                callback.onUploadSuccessWithMediaId(tag, picId, picPath, bound.encodedMediaId, bound.imageUrls);
                callback.onUploadDone(tag, true, 0);
            }

            @Override
            public void onError(NetError error, boolean parsed, int code, Object result) {
                callback.onUploadDone(tag, false, code);
            }
        });
        request.requestSilent();
    }
}
