/*
 * Is the callback contract RtcEventHandler calls into. Each method answers one Agora SDK event,
 * sometimes with arguments renamed or reordered, and it runs on whichever thread delivered that
 * SDK event.
 */
package app.live;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The Agora engine's own side: its channel profile, the bitrate hook, and the SDK events that
 * RtcEventHandler hands to it (uids are Agora's ints; 0 is the local user).
 */
public interface LiveApi {

    int getChannelProfile();

    /**
     * Gets the encoder's target bitrate from each local video stats report, right after the
     * matching onEvent(11) call.
     */
    void pushProfileChange(int remainKbps);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onErrorCode(int error);

    /**
     * Is called right after onErrorCode for each error other than 1001.
     */
    void onErrorInfo();

    void onMediaEngineLoadSuccess();

    void onMediaEngineLoadFail(int error);

    void onVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * The handler passes the frame rate first and the sent bitrate second, the reverse of the
     * SDK's order.
     */
    void onVideoProfileUpdated(int fps, int bitrate);

    void onRemoteVideoProfileUpdated(int uid, int bitrate);

    void onLocalStateChanged(int localAudioState, int error);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstLocalAudioFrame(int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onRemoteUserEvent(int uid, int event);

    void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    /** 9: warning code, 10: RemoteVideoStats, 11: LocalVideoStats. */
    void onEvent(int eventType, Object... data);

    /**
     * Filled from remote audio transport stats: received kbps, then delay, then the lost count.
     */
    void onAudioStats(int uid, int audioQualityKbps, int durationMs, int lossRate);

    void onAudioQuality(int uid, int quality, short delay, short lost);

    /**
     * deviceId carries the SDK's audio route number as text, and state is "routed".
     */
    void onAudioDeviceChanged(String deviceId, String state);

    void onTempBroken();
}
