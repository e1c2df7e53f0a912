package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import app.host.HostMappingManager;

/**
 * Stand-in for the Tencent COS SDK: the address of an object and the credential headers sent
 * with it. The bucket host goes through the app's host mapping, so a run can point it at the
 * local server.
 */
public class CosXmlSimpleService {
    final CosXmlServiceConfig config;
    final BasicLifecycleCredentialProvider credentials;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config,
            BasicLifecycleCredentialProvider credentials) {
        this.config = config;
        this.credentials = credentials;
    }

    /**
     * {@code <scheme>://<bucket>.cos.<region>.myqcloud.com/<key>}, host mapped; a mapped host is
     * the local stand-in server, which speaks plain http.
     */
    public String objectUrl(String bucket, String key) {
        String host = bucket + ".cos." + config.region + ".myqcloud.com";
        String mapped = HostMappingManager.getInstance().mapHost(host);
        return (config.https && mapped.equals(host) ? "https://" : "http://") + mapped + "/" + key;
    }

    public SessionQCloudCredentials credentials() {
        return (SessionQCloudCredentials) credentials.fetchNewCredentials();
    }
}
