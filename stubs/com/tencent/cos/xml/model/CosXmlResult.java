package com.tencent.cos.xml.model;

/**
 * Stand-in for the Tencent COS SDK: the HTTP answer of a transfer.
 */
public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
