package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;

/**
 * Stand-in for the Tencent COS SDK: makes upload tasks for a service.
 */
public class TransferManager {
    final CosXmlSimpleService service;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
    }

    /** The task starts when resume() is called. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(service, bucket, cosPath, srcPath);
    }
}
