package com.zego.zegoavkit2.soundlevel;

/** Stand-in for the Zego SDK: periodic sound levels of the capture and of the played streams. */
public interface IZegoSoundLevelCallback {
    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info);

    void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos);
}
