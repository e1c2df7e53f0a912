package com.tal.mediasdk;

import android.view.SurfaceView;

/** Stand-in for the TAL media SDK: the local camera/microphone capture and its push. */
public interface IRtcCapture {
    void muteLocalAudio(boolean mute);

    void startPreview();

    void stopPreview(boolean keepLastFrame);

    void startPush();

    void stopPush();

    void addStatusChangedListener(CaptureCommon.OnStatusChangedListener listener);

    void setStatisticsListener(CaptureCommon.OnCaptureStatisticsListener listener);

    void setRealTimeVolumeLevelChangeListener(CaptureCommon.OnCaptureRealTimeVolumeLevelChangeListener listener);

    void setPreviewView(SurfaceView view);

    void enableDetectDirectionChange();

    void setCameraCapturerConfiguration(int width, int height, int fps);

    void setRotate(int rotation);

    void setGop(int gop);

    void setVideoEncoderConfiguration(int width, int height, int fps, int kbps);

    void setPushStreamId(String streamId);
}
