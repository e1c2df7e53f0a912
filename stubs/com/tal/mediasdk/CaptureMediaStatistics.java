package com.tal.mediasdk;

/** Stand-in for the TAL media SDK: statistics of the pushed stream (network quality 0 = good). */
public final class CaptureMediaStatistics {
    public final Video v = new Video();
    public final PlayMediaStatistics.Audio a = new PlayMediaStatistics.Audio();

    /** Video side: network quality and bit rates in kbps. */
    public static final class Video {
        public int streamNetworkQuality;
        public int transBitRate;
        public int codecBitRate;
    }
}
