/*
 * Uploads files and images and reports each completion through listeners and local broadcasts. An
 * image upload first asks the server for a signed upload address, then posts the file as multipart
 * HTTP and parses the reply for a picture id and path; head images add a report request on top
 * through HeadImgUploadListener. A file upload asks for temporary storage credentials, pushes the
 * file through the COS transfer manager, then registers it as media and sends its file info. The
 * tasks end through notifyUploadDone, which runs the listener on the main thread and broadcasts
 * the tag and result.
 */
package app.upload;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.CaptchaType;
import app.config.AccountHelper;
import app.config.DataCache;
import app.cos.CosAuthRequest;
import app.cos.CosAuthResponse;
import app.net.NetError;
import app.host.HostMappingManager;
import app.http.HttpCall;
import app.http.MultipartBody;
import app.http.RequestBuilder;
import app.http.SessionManager;
import app.http.timing.Url;
import ce.log.Logger;
import app.media.ImageUploadResponse;
import app.media.MediaAddRequest;
import app.media.UploadFileRequest;
import app.net.NetCallback;
import app.net.NetRequest;
import app.net.NetTask;
import app.proto.MediaAddResponse;
import app.proto.PushSwitchData;
import app.proto.UploadImgRequest;
import app.proto.UploadUrlResponse;
import app.resource.ResStringCommon;
import common.util.AppContext;
import app.util.AppUtil;
import app.util.ThreadUtil;
import app.util.UrlUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.velrator.base.BaseApplication;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UploadManager {

    /**
     * Created lazily by getInstance. It is volatile so that the double-checked lock publishes a
     * fully built manager to other threads.
     */
    public static volatile UploadManager instance;
    /**
     * Bound to the application context in the constructor. Both dispatch methods broadcast through
     * it whether or not a listener is given.
     */
    public LocalBroadcastManager broadcastManager;

    /**
     * The unlocked check skips synchronising once the instance exists. The second check inside the
     * lock stops two racing threads from each building a manager.
     */
    public static UploadManager getInstance() {
        if (null == instance) {
            synchronized (UploadManager.class) {
                if (null == instance) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public UploadManager() {
        broadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getCtx());
    }

    /**
     * Broadcast after an image is stored, with PARAM_TAG, PARAM_PICID, PARAM_PICPATH holding the
     * picture path or hash, and PARAM_FILE_PATH holding the local path or an empty string.
     */
    public static final String ACTION_UPLOAD_IMG_DONE = "action_upload_img_done";
    /**
     * Broadcast when an upload ends, with PARAM_TAG and the boolean PARAM_RET.
     */
    public static final String ACTION_UPLOAD_DONE = "action_upload_done";

    public static final String PARAM_TAG = "param_tag";
    public static final String PARAM_PICID = "param_picid";
    public static final String PARAM_PICPATH = "param_picpath";
    public static final String PARAM_RET = "param_ret";
    public static final String PARAM_FILE_PATH = "param_filepath";

    /**
     * 上传文件结果回调
     */
    public interface UploadDoneListener {
        void onUploadDone(int tag, boolean ret);
    }

    /**
     * 上传图片结果回调
     */
    public interface ImageUploadListener extends UploadDoneListener {
        /**
         * Called with the server's picture id and path before the final onUploadDone for the same
         * tag.
         */
        void onImageUploaded(int tag, long picId, String picHash);
    }

    /**
     * 上传文件结果回调
     */
    public interface UploadListener extends UploadDoneListener {

    }

    public void uploadHeadImg(int tag, File f, ImageUploadListener listener) {
        // Defaults to the non-v2 report endpoint, which matters only for teacher apps.
        uploadHeadImgWithVersion(tag, f, false, listener);
    }

    //上传头像，v2标智是否是v2版本接口
    public void uploadHeadImgWithVersion(int tag, File f,boolean v2, ImageUploadListener listener) {
        Logger.info("UploadManager", "begin upload head img :  tag=" + tag + "  file="+f);
        // Wraps the caller's listener so that a stored image starts the head-image report instead
        // of ending the flow; the wrapper deletes f after a successful report.
        ImageUploadListener l = new HeadImgUploadListener(this,v2,listener,f);
        // Business type 1, no extra multipart parts; the caller's tag travels through every
        // callback.
        ImageUploadTask task = new ImageUploadTask(CaptchaType.GET_UPLOAD_IMG_URL.toUrl(),
                Integer.valueOf(1), tag, f, null, l);
        task.requestUploadUrl();
    }

    /**
     * Static entry point so that inner tasks and callbacks can dispatch through a given manager
     * instance.
     */
    public static void notifyUploadDone(
            UploadManager outer, final UploadDoneListener listener, final int tag, final boolean ret) {
        outer.dispatchUploadDone(listener, tag, ret);
    }

    public final void dispatchUploadDone(final UploadDoneListener listenerRef, final int tag, final boolean ret) {
        if (null != listenerRef) {
            // Listeners always run on the main thread: directly when already there, otherwise
            // posted, so the call may land after this method returns.
            if (AppUtil.isMainThread()) {
                listenerRef.onUploadDone(tag, ret);
            } else {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listenerRef.onUploadDone(tag, ret);
                    }
                });
            }
        }
        // Sent on the calling thread even when listenerRef is null, so receivers hear of results
        // after a task has dropped its listener.
        broadcastManager.sendBroadcast(new Intent(ACTION_UPLOAD_DONE)
                .putExtra(PARAM_TAG, tag).putExtra(PARAM_RET, ret));
    }

    public static void notifyImageUploadDone(
            UploadManager outer, ImageUploadListener listener, int tag
            , long picId, String picHash, String filePath) {
        outer.dispatchImageUploadDone(listener, tag, picId, picHash, filePath);
    }

    public final void dispatchImageUploadDone(ImageUploadListener listenerRef, int tag, long picId, String picHash, String filePath) {
        // Unlike dispatchUploadDone, this does not hop to the main thread: the listener runs on
        // whatever thread delivered the result.
        if (null != listenerRef) {
            listenerRef.onImageUploaded(tag, picId, picHash);
        }
        broadcastManager.sendBroadcast(new Intent(ACTION_UPLOAD_IMG_DONE)
                .putExtra(PARAM_TAG, tag).putExtra(PARAM_PICID, picId)
                .putExtra(PARAM_PICPATH, picHash)
                .putExtra(PARAM_FILE_PATH, filePath));
    }

    public void uploadImage(Integer businessType, int tag, File f, ImageUploadListener outListener) {
        // Same flow as a head image without the report step: outListener gets onImageUploaded when
        // the reply carries error code 0, then onUploadDone in every case.
        ImageUploadTask task = new ImageUploadTask(CaptchaType.GET_UPLOAD_IMG_URL.toUrl(),
                businessType, tag, f, null, outListener);
        task.requestUploadUrl();
    }

    /**
     * 自定义路径
     */
    public void uploadImageWithPath(Integer businessType, int tag,String path, File f, ImageUploadListener outListener) {
        // path replaces the user id as the upload's object id; an empty path falls back to the
        // signed-in user's id in requestUploadUrl.
        ImageUploadTask task = new ImageUploadTask(CaptchaType.GET_UPLOAD_IMG_URL.toUrl(),
                businessType, tag, path, f, null, outListener);
        task.requestUploadUrl();
    }

    public void uploadFileToCos(Map<String, String> f1Params, File f, Map<String, String> f2Params, UploadListener listener) {
        // f2Params become the task headers and f1Params the query parameters; the tag is fixed at
        // 0.
        FormUploadTask task = new FormUploadTask(f, 0, f2Params, listener);
        task.setQueryParams(f1Params);
        // The task keeps the map it was given, so this entry is written into the caller's f2Params
        // as well.
        task.headers.put("op", "upload");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Host", "web.file.myqcloud.com");
        hashMap.put("Connection", "keep-alive");
        // The length is taken from the file's size when the task is built.
        hashMap.put("Content-Length", String.valueOf(f.length()));
        task.setFormParams(hashMap);
        // Starts the chain requestCosAuth, uploadWithCos, onResult, reportFileToMedia,
        // uploadFileInfo, finish. A failing step reports failure through finish(false).
        task.requestCosAuth();
    }

    /**
     * Shared state and transport for one upload. Subclasses supply isValid, onResult and
     * shouldDeliverResult; both transports report every failure as onResult(null).
     */
    abstract class UploadTask {
        /**
         * Endpoint descriptor. It supplies url and host when url is unset, and its request flags
         * decide the token and session headers; COS tasks pass null.
         */
        public Url reportInfo;
        public File file;
        public int tag;
        /**
         * Sent as plain multipart parts on the HTTP path; FormUploadTask also sends them as header
         * items.
         */
        public Map<String, String> headers;
        public Map<String, String> formParams;
        public Map<String, String> queryParams;
        public UploadDoneListener listener;
        /**
         * Final upload address. When it is still null, internalUploadFile fills it from
         * reportInfo.
         */
        public String url;
        /**
         * Value for the Host header. ImageUploadTask sets it to the mapped host of the signed
         * upload address.
         */
        public String host;

        public UploadTask(Url url, File f, int tag, Map<String, String> h, UploadDoneListener l) {
            this.reportInfo = url;
            this.file = f;
            this.headers = h;
            this.listener = l;
            this.tag = tag;
        }

        public abstract boolean isValid();

        public UploadTask setFormParams(Map<String, String> params) {
            this.formParams = params;
            return this;
        }

        /**
         * Multipart field name for the file; FormUploadTask overrides it.
         */
        public String getFileFieldName() {
            return "filename";
        }

        public UploadTask setQueryParams(Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        /**
         * Transfer used by COS uploads. Region, bucket and object key come from the auth response,
         * and credentialProvider carries the temporary session keys.
         */
        public void uploadWithCos(String region, final String bucketName, final String objectKey, SessionCredentialProvider credentialProvider) {
            // A missing or empty file becomes a failed result without any network call.
            if (file != null && file.exists() && file.length() > 0) {
                CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                        .setRegion(region)
                        .isHttps(true) // 使用 HTTPS 请求
                        .setDebuggable(true)
                        .builder();
                CosXmlSimpleService cosXmlService = new CosXmlSimpleService(AppContext.getContext(), serviceConfig, credentialProvider);

                TransferConfig transferConfig = new TransferConfig.Builder().build();
                TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
                COSXMLTask cosxmlTask = transferManager.upload(bucketName, objectKey, file.getAbsolutePath(), null);
                cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        COSXMLUploadTask.COSXMLUploadTaskResult cosxmlTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        UploadResult re = new UploadResult();
                        // Only the HTTP status is recorded, so data stays null for COS results.
                        re.code = result.httpCode;
                        // A false gate turns even a successful transfer into a null result.
                        if (!shouldDeliverResult()) {
                            onResult(null);
                            return;
                        }
                        onResult(re);
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException e, CosXmlServiceException e1) {
                        // Client and service exceptions are both reported as a null result.
                        onResult(null);
                    }
                });

                cosxmlTask.resume();
            } else {
                Logger.info("UploadManager", "file is not exist or size is 0. upload fail");
                onResult(null);
            }
        }

        /**
         * sendImmediately only chooses between HttpCall.send and sendDeferred for the built
         * request.
         */
        public void internalUploadFile(boolean sendImmediately) {
            // Each early exit still calls onResult(null), so the subclass can notify the listener
            // of the failure.
            if (!isValid()) {
                onResult(null);
                return;
            }
            if (file == null || !file.exists() || file.length() <= 0) {
                Logger.info("UploadManager", "file is not exist or size is 0. upload fail");
                onResult(null);
                return;
            }
            // ImageUploadTask sets url and host before calling here, so this fallback applies only
            // to tasks that leave url null.
            if (url == null) {
                url = reportInfo.getUrl();
                // A direct endpoint gets no Host override, and a host that is already set is kept.
                if (!reportInfo.isDirect() && TextUtils.isEmpty(host)) {
                    host = reportInfo.getHost();
                }
            }
            // Query parameters are appended after the address is fixed, so they land on whichever
            // url was chosen above.
            if (this.queryParams != null && !this.queryParams.isEmpty()) {
                this.url = UrlUtils.appendParams(this.url, queryParams);
            }
            Logger.info("UploadManager", "begin AbsUploadTask.internalUploadFile   url=" + url + "   file=" + file.getAbsolutePath());

            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.setUrl(url);
            requestBuilder.setUseCache(false);
            requestBuilder.setRetryCount(3);
            requestBuilder.setPriority(1);
            if (!TextUtils.isEmpty(host)) {
                requestBuilder.addHeader("Host", host);
            }

            // Flags are looked up for reportInfo's URL, not the signed upload address. For
            // example, a value of 3 adds both tk and si, 2 adds only the token, and 1 adds only
            // the session id.
            if (null != reportInfo) {
                // 按接口标志位附加token和session
                int netType = NetTask.getRequestFlags(reportInfo.getUrl());
                if ((netType & 2) > 0) {
                    requestBuilder.addHeader("tk", AccountHelper.getToken());
                }
                if ((netType & 1) > 0) {
                    requestBuilder.addHeader("si", String.valueOf(SessionManager.getInstance().getSessionId()));
                }
            }

            // Each header entry becomes a plain multipart part, followed by the file under
            // getFileFieldName(); formParams are added afterwards as request parameters, not as
            // parts.
            MultipartBody body = MultipartBody.create();
            if (null != headers) {
                for (String key : headers.keySet()) {
                    body.addPart(key, headers.get(key));
                }
            }
            body.addFile(getFileFieldName(), file);
            requestBuilder.setBody(body);


            if (null != formParams) {
                for (String key : formParams.keySet()) {
                    requestBuilder.addParam(key, formParams.get(key));
                }
            }

            HttpCall task = requestBuilder.build();
            HttpCall.Callback cb = new HttpCall.Callback() {

                @Override
                public void onFailure(HttpCall task) {
                    new UploadResult().code = task.getCode();
                    // A failure becomes a null result whatever its status code.
                    onResult(null);
                }

                @Override
                public void onSuccess(HttpCall task) {
                    UploadResult ret = new UploadResult();
                    ret.code = task.getCode();
                    // The raw response bytes are kept for ImageUploadTask.onResult to parse.
                    ret.data = task.getResponse().getBytes();
                    if (!shouldDeliverResult()) {
                        onResult(null);
                        return;
                    }
                    onResult(ret);
                }
            };
            if (sendImmediately) {
                task.send(cb);
            } else {
                task.sendDeferred(cb);
            }
        }

        /**
         * Receives null on every failure path; both subclasses end the task and notify the
         * listener from here.
         */
        public abstract void onResult(UploadResult ret);

        /**
         * Consulted only after a successful transfer; false turns that success into a null result.
         */
        public abstract boolean shouldDeliverResult();
    }

    /**
     * 直接上传图片到图片库的task
     */
    private class ImageUploadTask extends UploadTask {

        /**
         * Object id sent with the upload-address request and added to the upload URL; empty means
         * the signed-in user.
         */
        public String userId;
        public int businessType;
        /**
         * Defaults to true and selects immediate or deferred sending for both the address request
         * and the file upload.
         */
        public boolean sendImmediately = true;

        public ImageUploadTask(Url url, Integer businessType, int tag, File f, Map<String, String> h, UploadDoneListener l) {
            super(url, f, tag, h, l);
            this.businessType = businessType;
            userId = AccountHelper.getUserId();
        }

        //用于自定义路径
        public ImageUploadTask(Url url, Integer businessType, int tag, String userId, File f, Map<String, String> h, UploadDoneListener l) {
            // The custom path is stored as given; requestUploadUrl substitutes the account's user
            // id when it is empty.
            super(url, f, tag, h, l);
            this.businessType = businessType;
            //路径不为空，自定义，否则默认使用
            this.userId =  userId;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        /**
         * First step of an image upload: the server returns a channel, a signature and an address,
         * from which the real upload URL is built before internalUploadFile runs.
         */
        public void requestUploadUrl() {
            final UploadImgRequest req = new UploadImgRequest();
            req.businessType = businessType;
            req.hasBusinessType = true;
            req.objectId = TextUtils.isEmpty(userId) ? AccountHelper.getUserId() : userId;
            NetRequest request = new NetRequest(reportInfo);
            request.setSendMsg(req);
            request.setRspListener(new NetCallback(UploadUrlResponse.class) {

                @Override
                public void onDealResult(Object respDataParsed) {
                    UploadUrlResponse resp = (UploadUrlResponse) respDataParsed;

                    String sign = resp.sign;
                    String channel = resp.channel;
                    String uploadUrl = resp.uploadUrl;

                    URL url = null;
                    try {
                        url = new URL(uploadUrl);
                    // The host is rewritten through HostMappingManager, and an empty mapping falls
                    // back to the address's own host. Whichever results is also sent as the Host
                    // header.
                    host = url.getHost();
                    host = HostMappingManager.getInstance().mapHost(host);
                    if (TextUtils.isEmpty(host)) {
                        host = url.getHost();
                    }
                    // Only the path of the returned address is kept; the scheme follows the app
                    // config's HTTPS setting, and the query is rebuilt from channel, sign and
                    // object_id.
                    ImageUploadTask.this.url = (new StringBuilder())
                            .append(DataCache.getConfig().isHttpsEnabled() ? BaseApplication.getCtx().getString(ResStringCommon.url_header_https) : BaseApplication.getCtx().getString(ResStringCommon.url_header_http))
                            .append("://")
                            .append(host)
                            .append(url.getPath())
                            .append("?channel=")
                            .append(channel)
                            .append("&sign=")
                            .append(sign)
                            .append("&object_id=")
                            .append(req.objectId)
                            .toString();
                    internalUploadFile(sendImmediately);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // A malformed address ends the task as failed. Clearing listener stops
                        // this task from calling it again, though broadcasts still go out.
                        notifyUploadDone(UploadManager.this, listener, tag, false);
                        listener = null;
                    }
                }

                @Override
                public void onDealError(NetError error, boolean isParseOk, int errorCode, Object rspData) {
                    // A failed address request ends the task before any file transfer.
                    notifyUploadDone(UploadManager.this, listener, tag, false);
                    listener = null;
                }
            });
            if (sendImmediately) {
                request.request();
            } else {
                request.requestDeferred();
            }
        }

        @Override
        public void onResult(UploadResult ret) {
            // Set to true only when the reply parses and its error code is 0.
            boolean succeed = false;
            Logger.info("UploadManager", "UploadImgTask.dealResult  begin : result=" + ret
                    + " code = " + (ret != null ? ret.code : -111) + "  listenerRef=" +
                    listener);
            if (null != ret) {
                try {
                    // ret.data is the raw HTTP body saved by internalUploadFile.
                    ImageUploadResponse resp = ImageUploadResponse.parseFrom(ret.data);
                    if (resp.response.errorCode == 0) {
                        // The image callback runs before onUploadDone, so a HeadImgUploadListener
                        // starts its report here and ignores the success that follows.
                        notifyImageUploadDone(UploadManager.this,
                                (ImageUploadListener)listener, tag, resp.picId,
                                resp.picPath, file != null ? file.getPath() : "");
                        succeed = true;
                    } else {
                        Logger.error("UploadManager", "UploadImgTask.dealResult[failed]  " + resp.response.errorMessage);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();

                }
            }
            // Reached for every outcome, including a null ret and a parse failure, so a listener
            // still set gets onUploadDone with the final flag.
            notifyUploadDone(UploadManager.this, listener, tag, succeed);
            listener = null;
        }

        @Override
        public boolean shouldDeliverResult() {
            return true;
        }
    }


    /**
     * 通过COS上传文件的task
     */
    private class FormUploadTask extends UploadTask {

        /**
         * The bucket, region, signature and object key are filled by requestCosAuth and later read
         * by onResult and reportFileToMedia.
         */
        public String bucketName;
        public String objectKey;
        public String signature;
        public String cosRegion;

        public FormUploadTask(File f, int tag, Map<String, String> h, UploadDoneListener l) {
            // No endpoint descriptor is given, because this task never calls internalUploadFile.
            super(null, f, tag, h, l);
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void onResult(UploadResult ret) {
            // A failed transfer or a missing object key ends the task. Otherwise the file is
            // registered as media.
            if (ret == null || TextUtils.isEmpty(objectKey)) {
                finish(false);
                return;
            }
            reportFileToMedia();
        }

        @Override
        public boolean shouldDeliverResult() {
            return true;
        }

        @Override
        public String getFileFieldName() {
            return "filecontent";
        }

        /**
         * Last step: sends the file id from the media record plus the task headers, and any
         * received reply counts as success.
         */
        public void uploadFileInfo(String fileId) {
            UploadFileRequest req = new UploadFileRequest();
            req.fileId = fileId;
            req.headerItems = buildHeaderItems();
            NetRequest request = new NetRequest(CaptchaType.UPLOAD_URL.toUrl());
            request.setSendMsg(req);
            request.setRspListener(new NetCallback(PushSwitchData.class) {
                @Override
                public void onDealError(NetError netError, boolean netStatus, int errCode, Object ret) {
                    super.onDealError(netError, netStatus, errCode, ret);
                    finish(false);
                }

                @Override
                public void onReceived(Object result) {
                    super.onReceived(result);
                    finish(true);
                }
            });
            request.request();
        }

        /**
         * Common exit for every step. The listener is cleared so that a later call only
         * broadcasts.
         */
        public void finish(boolean b) {
            notifyUploadDone(UploadManager.this, listener, tag, b);
            listener = null;
        }

        /**
         * Copies headers into an array in the map's iteration order; the array is sized from
         * headers.size(), so headers has to be non-null.
         */
        public final UploadFileRequest.HeaderItem[] buildHeaderItems() {
            int index = 0;
            UploadFileRequest.HeaderItem[] its = new UploadFileRequest.HeaderItem[headers.size()];
            for (String key : headers.keySet()) {
                UploadFileRequest.HeaderItem it = new UploadFileRequest.HeaderItem();
                it.key = key;
                it.value = headers.get(key);
                its[index++] = it;
            }
            return its;
        }

        /**
         * Checks the file before any request, then asks for temporary credentials and an object
         * key for the file's name.
         */
        public void requestCosAuth() {
            if (file == null || !file.exists() || file.length() <= 0) {
                finish(false);
                return;
            }
            CosAuthRequest req = new CosAuthRequest();
            req.functionId = 36;
            req.userId = AccountHelper.getUserId();
            req.fileName = file.getName();

            NetRequest request = new NetRequest(CaptchaType.CLIENT_QCLOUD_AUTH.toUrl());
            request.setSendMsg(req);
            request.setRspListener(new NetCallback(CosAuthResponse.class) {
                @Override
                public void onDealResult(Object ret) {
                    CosAuthResponse resp = (CosAuthResponse) ret;
                    // The media record later uses these media bucket and region fields, while the
                    // transfer itself goes to resp.bucket and resp.region.
                    bucketName = resp.mediaBucket;
                    cosRegion = resp.mediaRegion;
                    signature = resp.sign;
                    SessionCredentialProvider provider = new SessionCredentialProvider(resp.secretId, resp.secretKey, resp.token, resp.startTime, resp.expiredTime);
                    // Kept so that onResult can refuse an empty key and reportFileToMedia can
                    // build the media path.
                    objectKey = resp.objectKey;
                    uploadWithCos(resp.region, resp.bucket, resp.objectKey, provider);
                }

                @Override
                public void onDealError(NetError netError, boolean netStatus, int errCode, Object ret) {
                    finish(false);
                }
            });
            request.request();
        }

        public void reportFileToMedia() {
            MediaAddRequest req = new MediaAddRequest();
            req.bucket = bucketName;
            req.region = cosRegion;
            req.mediaType = 409;
            // The media path is the object key with a leading slash; for example, key a/b.png
            // gives /a/b.png.
            req.path = "/" + objectKey;
            req.storageType = 2;

            NetRequest request = new NetRequest(CaptchaType.MEDIA_ADD_FILE.toUrl());
            request.setSendMsg(req);
            // The signature saved from the auth response goes in the sign header.
            request.setHeader("sign", signature);
            request.setRspListener(new NetCallback(MediaAddResponse.class) {
                @Override
                public void onDealError(NetError netError, boolean netStatus, int errCode, Object ret) {
                    super.onDealError(netError, netStatus, errCode, ret);
                    finish(false);
                }

                @Override
                public void onDealResult(Object ret) {
                    super.onDealResult(ret);
                    MediaAddResponse resp = (MediaAddResponse) ret;
                    // The new media id is passed to the final step.
                    uploadFileInfo(resp.fileId);
                }
            });
            request.request();
        }

    }

    /**
     * Outcome of a transfer: the status in code and the raw body in data, which only the HTTP path
     * fills.
     */
    class UploadResult {
        public int code;
        public byte[] data;

        public UploadResult() {}
    }


    /**
     * Gives the COS service the temporary keys and validity window taken from the auth response.
     */
    public class SessionCredentialProvider extends BasicLifecycleCredentialProvider {

        public String secretId;
        public String secretKey;
        public String token;
        public long startTime;
        public long expiredTime;

        public SessionCredentialProvider(String secretId, String secretKey, String token,
                                         long startTime, long expiredTime) {
            this.secretId = secretId;
            this.secretKey = secretKey;
            this.token = token;
            this.startTime = startTime;
            this.expiredTime = expiredTime;
        }

        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() {
            QCloudLifecycleCredentials qCloudLifecycleCredentials = new SessionQCloudCredentials(secretId, secretKey, token,
                    startTime, expiredTime);
            return qCloudLifecycleCredentials;
        }
    }

}
