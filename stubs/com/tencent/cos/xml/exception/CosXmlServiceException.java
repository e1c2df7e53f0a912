package com.tencent.cos.xml.exception;

/**
 * Stand-in for the Tencent COS SDK: the storage server refused a transfer.
 */
public class CosXmlServiceException extends Exception {
    public final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
