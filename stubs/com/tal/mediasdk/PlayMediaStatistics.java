package com.tal.mediasdk;

/** Stand-in for the TAL media SDK: statistics of a played stream (network quality 0 = good). */
public final class PlayMediaStatistics {
    public final Video v = new Video();
    public final Audio a = new Audio();

    /** Video side: network quality and bit rate in kbps. */
    public static final class Video {
        public int streamNetworkQuality;
        public int transBitRate;
    }

    /** Audio side. */
    public static final class Audio {
        public final AudioStream as = new AudioStream();
    }

    /** Audio stream format. */
    public static final class AudioStream {
        public int samplerate;
    }
}
