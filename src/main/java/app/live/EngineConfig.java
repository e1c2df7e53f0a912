package app.live;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The Agora worker's channel settings: the joined channel and the video size it configured.
 */
public class EngineConfig {
    public String channel;
    public VideoEncoderConfiguration.VideoDimensions videoDimensions;

    /** Forgets the channel after leaving it; the video size stays for the next one. */
    public void reset() {
        channel = null;
    }
}
