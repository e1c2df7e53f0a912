package com.zego.zegoavkit2.soundlevel;

/** Stand-in for the Zego SDK: the sound level of one stream (the capture when streamID is local). */
public final class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;

    public ZegoSoundLevelInfo(String streamID, float soundLevel) {
        this.streamID = streamID;
        this.soundLevel = soundLevel;
    }
}
