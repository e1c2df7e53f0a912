package app.engine;

/**
 * Events of a live engine. The three engines report them under their own names; the abstract
 * methods are the events themselves, and each default method hands one engine's name on to them.
 */
public interface EngineListener {

    /** The local user is in the room or channel. */
    void onRoomJoined();

    /** Joining failed, or the engine could not be set up for it. */
    void onJoinFailed();

    void onError(int code);

    /** A remote stream (or user) came or went. */
    void onStreamState(String streamId, boolean on);

    void onRemoteVideoStart(String streamId);

    void onVideoFirstFrame(String streamId);

    void onAudioFirstFrame(String streamId);

    /** Volume 0..100 of a stream; the local one comes under the local id. */
    void onVolumeChanged(String streamId, float volume);

    void onNetworkQuality(String streamId, int downQuality, int upQuality, int downLevel, int upLevel);

    void onStatistics(Object statistics);

    /** A capture device (1 camera, 2 microphone) changed to a status (256, 512 or 1024). */
    void onDeviceAction(int device, int status);

    void onDeviceError(int code, String deviceName);

    void onEngineStopped();

    void onTempBroken(Object recoveryInfo);

    void onFirstLocalVideoFrame(String streamId);

    void onFirstLocalAudioFrame(String streamId);

    void onTeacherAudioPublished(String streamId);

    void onTeacherVideoPublished(String streamId);

    default void onLoginSuccess() {
        onRoomJoined();
    }

    default void onJoinSuccess() {
        onRoomJoined();
    }

    default void onRejoinSuccess() {
        onRoomJoined();
    }

    default void onLoginFailed() {
        onJoinFailed();
    }

    default void onInitFailed() {
        onJoinFailed();
    }

    default void onInitResult(boolean success) {
        if (!success) {
            onJoinFailed();
        }
    }

    default void onEngineLoaded(boolean success) {
        onInitResult(success);
    }

    default void onUserJoined(String uid) {
        onStreamState(uid, true);
    }

    default void onUserOffline(String uid) {
        onStreamState(uid, false);
    }

    default void onRemoteAudioState(String uid, boolean on) {
        onStreamState(uid, on);
    }

    default void onPublishStateChanged(String streamId, boolean on) {
        onStreamState(streamId, on);
    }

    default void onRemoteUserEvent(String uid) {
        onRemoteVideoStart(uid);
    }

    default void onUserVideoPublished(String streamId) {
        onRemoteVideoStart(streamId);
    }

    default void onFirstRemoteVideoFrame(String uid) {
        onVideoFirstFrame(uid);
    }

    default void onFirstAudioFrame(String streamId) {
        onAudioFirstFrame(streamId);
    }

    default void onSoundLevel(String streamId, float level) {
        onVolumeChanged(streamId, level);
    }

    default void onPlayQuality(String streamId, int playQuality, int publishQuality, int playLevel, int publishLevel) {
        onNetworkQuality(streamId, playQuality, publishQuality, playLevel, publishLevel);
    }

    default void onNetworkQualityChanged(String uid, int rxQuality, int txQuality, int rxLevel, int txLevel) {
        onNetworkQuality(uid, rxQuality, txQuality, rxLevel, txLevel);
    }

    default void onStatsUpdated(Object statistics) {
        onStatistics(statistics);
    }

    default void onPushProfileChange(int kbps) {
        onStatistics(kbps);
    }

    /** The first non-zero published audio bitrate: local audio is out. */
    default void onAudioBitrate(double kbps) {
        onFirstLocalAudioFrame("");
    }

    /** The first non-zero published video bitrate: local video is out. */
    default void onVideoBitrate(double kbps) {
        onFirstLocalVideoFrame("");
    }

    default void onVideoProfile(int device, int status) {
        onDeviceAction(device, status);
    }

    default void onDeviceError(int device, int status) {
        onDeviceAction(device, status);
    }

    default void onReleased() {
        onEngineStopped();
    }

    default void onExit() {
        onEngineStopped();
    }

    default void onReconnecting(Object recoveryInfo) {
        onTempBroken(recoveryInfo);
    }

    default void onConnectionLost(int liveType) {
        onTempBroken(liveType);
    }

    default void onPushStateChanged(int state) {
        onError(state);
    }
}
