package com.zego.zegoliveroom.constants;

/** Stand-in for the Zego LiveRoom SDK: capture and encoder settings of the published stream. */
public final class ZegoAvConfig {
    public final int level;
    public int encodeWidth;
    public int encodeHeight;
    public int captureWidth;
    public int captureHeight;
    public int fps = 15;
    public int bitrate;

    /**
     * Keeps only the level; the SDK also presets sizes and bitrate from it.
     */
    public ZegoAvConfig(int level) {
        this.level = level;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
