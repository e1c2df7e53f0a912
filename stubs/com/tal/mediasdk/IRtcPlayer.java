package com.tal.mediasdk;

import android.view.SurfaceView;

/** Stand-in for the TAL media SDK: a player of one remote stream. */
public interface IRtcPlayer {
    void setView(SurfaceView view);

    void setStreamId(String streamId);

    void muteStreamVideo(boolean mute);

    void play();

    void stop();

    boolean isPlaying();

    void addErrorListener(OnErrorListener listener);

    void addStatusChangedListener(OnStatusChangedListener listener);

    void setStatisticsListener(OnPlayerStatisticsListener listener);

    void setRealTimeVolumeLevelChangeListener(OnPlayerRealTimeVolumeLevelChangeListener listener);

    enum TALPlayerError {
        TALPlayerErrorNoStreamId
    }

    enum TALPlayerStatus {
        TALPlayerStatusStarted,
        TALPlayerStatusStopped,
        TALPlayerStatusFirstRemoteAudioFrame
    }

    interface OnErrorListener {
        void onError(TALPlayerError error);
    }

    interface OnStatusChangedListener {
        void onStatus(TALPlayerStatus status);
    }

    interface OnPlayerStatisticsListener {
        void onPlayerStatistics(PlayMediaStatistics statistics);
    }

    interface OnPlayerRealTimeVolumeLevelChangeListener {
        void onPlayerRealTimeVolumeLevelChange(int volume);
    }
}
