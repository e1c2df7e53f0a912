package com.zego.zegoliveroom.callback;

/** Stand-in for the Zego LiveRoom SDK: capture device errors. */
public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
