package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the Tencent COS SDK: PUTs a local file as an object on a background thread, with
 * the session token as a header.
 */
public class COSXMLUploadTask extends COSXMLTask {
    final CosXmlSimpleService service;
    final CosXmlRequest request;
    final String srcPath;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    @Override
    public void resume() {
        new Thread(this::upload, "cos-upload").start();
    }

    void upload() {
        String url = service.objectUrl(request.bucket, request.cosPath);
        SessionQCloudCredentials credentials = service.credentials();
        // Only the session token goes with the request; the COS SDK also signs each request with
        // an Authorization header built from secretId and secretKey, which this stub never
        // computes.
        Request put = new Request.Builder().url(url)
                .header("x-cos-security-token", credentials.token)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(srcPath)))
                .build();
        try (Response response = new OkHttpClient().newCall(put).execute()) {
            if (!response.isSuccessful()) {
                resultListener.onFail(request, null, new CosXmlServiceException(response.code(), response.message()));
                return;
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.httpCode = response.code();
            result.accessUrl = url;
            resultListener.onSuccess(request, result);
        } catch (IOException e) {
            resultListener.onFail(request, new CosXmlClientException(e), null);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
