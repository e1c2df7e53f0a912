package com.tencent.cos.xml.exception;

/**
 * Stand-in for the Tencent COS SDK: a transfer that failed on the client side (file, network).
 */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
