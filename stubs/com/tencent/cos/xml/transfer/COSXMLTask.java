package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.listener.CosXmlResultListener;

/**
 * Stand-in for the Tencent COS SDK: a transfer that runs once resume() is called and reports to
 * its result listener.
 */
public abstract class COSXMLTask {
    protected CosXmlResultListener resultListener;

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public abstract void resume();
}
