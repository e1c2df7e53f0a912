package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPlayStats;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

/** Stand-in for the Zego LiveRoom SDK: events of the played streams. */
public interface IZegoLivePlayerCallback2 {
    void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality);

    void onPlayStatsUpdate(ZegoPlayStats stats);

    void onPlayStateUpdate(int stateCode, String streamId);

    void onVideoSizeChangedTo(String streamId, int width, int height);

    void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);

    void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId);

    void onVideoDecoderError(int codecId, int errorCode, String streamId);

    void onRecvRemoteVideoFirstFrame(String streamId);

    void onRenderRemoteVideoFirstFrame(String streamId);

    void onRemoteCameraStatusUpdate(String streamId, int status, int reason);

    void onRemoteMicStatusUpdate(String streamId, int status, int reason);

    void onRecvRemoteAudioFirstFrame(String streamId);
}
