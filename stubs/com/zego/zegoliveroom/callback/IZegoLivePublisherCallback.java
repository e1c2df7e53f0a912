package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

/** Stand-in for the Zego LiveRoom SDK: events of the local capture and the published stream. */
public interface IZegoLivePublisherCallback {
    void onCaptureVideoSizeChangedTo(int width, int height);

    void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality);

    void onCaptureAudioFirstFrame();

    void onCaptureVideoFirstFrame();

    void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> streamInfo);

    void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);
}
