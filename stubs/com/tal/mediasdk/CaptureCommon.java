package com.tal.mediasdk;

/** Stand-in for the TAL media SDK: capture events and the capture listeners. */
public final class CaptureCommon {
    private CaptureCommon() {
    }

    public enum CaptureEvent {
        CAPTURE_EVENT_CONNECTION_LOST,
        CAPTURE_ERROR_FAIL_TO_OPEN_CAMERA,
        CAPTURE_ERROR_CAMERA_NO_PERMISSION,
        CAPTURE_ERROR_CAMERA_DEVICE_ERROR,
        CAPTURE_AUDIO_DEVICE_ERROR
    }

    public interface OnStatusChangedListener {
        void OnCaptureEvent(CaptureEvent event, int param);
    }

    public interface OnCaptureStatisticsListener {
        void onCaptureStatistics(CaptureMediaStatistics statistics);
    }

    public interface OnCaptureRealTimeVolumeLevelChangeListener {
        void onCaptureRealTimeVolumeLevelChange(int volume);
    }
}
