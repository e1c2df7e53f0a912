package com.zego.zegoliveroom.callback;

/** Stand-in for the Zego LiveRoom SDK: start and stop of the audio/video engine. */
public interface IZegoAVEngineCallback {
    void onAVEngineStart();

    void onAVEngineStop();
}
