package com.tencent.cos.xml.model;

/**
 * Stand-in for the Tencent COS SDK: the bucket and object key of a transfer.
 */
public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
