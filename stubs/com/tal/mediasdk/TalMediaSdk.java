package com.tal.mediasdk;

import android.app.Application;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import standin.rtc.MediaRooms;

/**
 * Stand-in for the TAL media SDK on top of the in-process media rooms (standin.rtc.MediaRooms):
 * the conference is the room set by setConfId; the capture pushes into it, the room reports who
 * publishes there, and players put a frame of their published stream into their view. Volumes
 * and statistics come every second from that state; callbacks run on the main looper.
 */
public final class TalMediaSdk {
    private static final long TICK_MS = 1000;
    private static Application app;
    private static String logPath;
    private static String appId;
    private static String userId = "";
    private static String confId;
    private static Capture capture;

    private TalMediaSdk() {
    }

    public static void initMediaSdk(Application application) {
        app = application;
    }

    public static void setMediaSdkLogPath(String path) {
        logPath = path;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    /** Needs initMediaSdk first. */
    public static boolean setUserId(String id) {
        userId = id;
        return app != null;
    }

    /** Names the conference (room) to join; needs initMediaSdk first. */
    public static boolean setConfId(String id) {
        confId = id;
        return app != null;
    }

    public static IRtcCapture createRtcCapture() {
        capture = new Capture();
        return capture;
    }

    public static IRtcRoom createRtcRoom() {
        return new Room();
    }

    public static IRtcPlayer createRtcPlayer() {
        return app == null ? null : new Player();
    }

    public static void destroyRtcCapture(IRtcCapture rtcCapture) {
        rtcCapture.stopPush();
        rtcCapture.stopPreview(false);
        if (capture == rtcCapture) {
            capture = null;
        }
    }

    public static void destroyRtcPlayer(IRtcPlayer player) {
        player.stop();
    }

    public static void uninitMediaSdk() {
        app = null;
        confId = null;
    }

    /**
     * Gives a fixed level from the microphone on/off flag: SPEAKING_LEVEL when on, 0 when off. It
     * is not measured from audio the way a real volume meter is.
     */
    private static int level(boolean micOn) {
        return micOn ? (int) MediaRooms.SPEAKING_LEVEL : 0;
    }

    private static final class Capture implements IRtcCapture {
        private final List<CaptureCommon.OnStatusChangedListener> statusListeners = new ArrayList<>();
        private final Runnable tick = this::report;
        private CaptureCommon.OnCaptureStatisticsListener statisticsListener;
        private CaptureCommon.OnCaptureRealTimeVolumeLevelChangeListener volumeListener;
        private SurfaceView view;
        private String streamId;
        private boolean muted;
        private boolean previewing;
        private boolean pushing;
        private boolean detectDirection;
        private int rotation;
        private int gop;
        private int fps;
        private int kbps;

        @Override
        public void muteLocalAudio(boolean mute) {
            muted = mute;
            MediaRooms.Stream stream = pushing ? MediaRooms.find(streamId) : null;
            if (stream != null) {
                stream.micOn = !mute;
            }
        }

        @Override
        public void startPreview() {
            if (!previewing) {
                previewing = true;
                MediaRooms.MAIN.postDelayed(tick, TICK_MS);
            }
            if (view != null) {
                MediaRooms.show(view, "local:" + userId);
            }
        }

        @Override
        public void stopPreview(boolean keepLastFrame) {
            previewing = false;
            MediaRooms.MAIN.removeCallbacks(tick);
            if (view != null && !keepLastFrame) {
                MediaRooms.clear(view);
            }
        }

        /** Pushes into the conference; without one the connection is lost at once. */
        @Override
        public void startPush() {
            if (confId == null || streamId == null) {
                for (CaptureCommon.OnStatusChangedListener listener : statusListeners) {
                    MediaRooms.MAIN.post(() -> listener.OnCaptureEvent(
                            CaptureCommon.CaptureEvent.CAPTURE_EVENT_CONNECTION_LOST, 0));
                }
                return;
            }
            MediaRooms.Stream stream = MediaRooms.announce(confId, streamId, userId);
            stream.micOn = !muted;
            stream.videoKbps = kbps;
            pushing = true;
        }

        @Override
        public void stopPush() {
            if (pushing) {
                pushing = false;
                MediaRooms.withdraw(streamId);
            }
        }

        @Override
        public void addStatusChangedListener(CaptureCommon.OnStatusChangedListener listener) {
            statusListeners.add(listener);
        }

        @Override
        public void setStatisticsListener(CaptureCommon.OnCaptureStatisticsListener listener) {
            statisticsListener = listener;
        }

        @Override
        public void setRealTimeVolumeLevelChangeListener(
                CaptureCommon.OnCaptureRealTimeVolumeLevelChangeListener listener) {
            volumeListener = listener;
        }

        @Override
        public void setPreviewView(SurfaceView surfaceView) {
            view = surfaceView;
        }

        @Override
        public void enableDetectDirectionChange() {
            detectDirection = true;
        }

        /**
         * Only the frame rate is kept here. Width and height are ignored, unlike the SDK's
         * capturer, which captures at that size.
         */
        @Override
        public void setCameraCapturerConfiguration(int width, int height, int fps) {
            this.fps = fps;
        }

        @Override
        public void setRotate(int rotation) {
            this.rotation = detectDirection ? rotation : 0;
        }

        @Override
        public void setGop(int gop) {
            this.gop = gop;
        }

        @Override
        public void setVideoEncoderConfiguration(int width, int height, int fps, int kbps) {
            // Width and height are ignored here. Only fps and kbps are kept, and report() later
            // hands kbps back as both the transmit and codec bit rate instead of a measured one.
            this.fps = fps;
            this.kbps = kbps;
        }

        @Override
        public void setPushStreamId(String id) {
            streamId = id;
        }

        private void report() {
            if (volumeListener != null) {
                volumeListener.onCaptureRealTimeVolumeLevelChange(level(!muted));
            }
            if (pushing && statisticsListener != null) {
                // streamNetworkQuality is never set, so it stays 0 (good) on every report. The bit
                // rates are the configured kbps, not measured values.
                CaptureMediaStatistics statistics = new CaptureMediaStatistics();
                statistics.v.transBitRate = kbps;
                statistics.v.codecBitRate = kbps;
                statistics.a.as.samplerate = MediaRooms.SAMPLE_RATE;
                statisticsListener.onCaptureStatistics(statistics);
            }
            MediaRooms.MAIN.postDelayed(tick, TICK_MS);
        }
    }

    private static final class Room implements IRtcRoom, MediaRooms.Watcher {
        private final List<OnRoomMsgChangedListener> listeners = new ArrayList<>();
        private String joined;

        /** Joins the conference named by setConfId and lists who publishes there. */
        @Override
        public void JoinRoom() {
            String room = confId;
            if (app == null || room == null) {
                MediaRooms.MAIN.post(() -> {
                    for (OnRoomMsgChangedListener listener : new ArrayList<>(listeners)) {
                        listener.OnSelfJoin(RtcRoomErrorCode.RTC_ROOM_NOT_READY, "");
                    }
                });
                return;
            }
            joined = room;
            MediaRooms.watch(room, this);
            List<MediaRooms.Stream> streams = MediaRooms.inRoom(room);
            MediaRooms.MAIN.post(() -> {
                for (OnRoomMsgChangedListener listener : new ArrayList<>(listeners)) {
                    listener.OnSelfJoin(RtcRoomErrorCode.RTC_ROOM_OK, room);
                }
                for (MediaRooms.Stream stream : streams) {
                    onStream(stream, true);
                }
            });
        }

        @Override
        public void LeaveRoom() {
            String room = joined;
            MediaRooms.unwatch(this);
            joined = null;
            if (room != null) {
                MediaRooms.MAIN.post(() -> {
                    for (OnRoomMsgChangedListener listener : new ArrayList<>(listeners)) {
                        listener.OnSelfLeave(RtcRoomErrorCode.RTC_ROOM_OK, room);
                    }
                });
            }
        }

        @Override
        public void addRoomMsgChangedListener(OnRoomMsgChangedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeAllRoomMsgChangedListeners() {
            listeners.clear();
        }

        @Override
        public void onStream(MediaRooms.Stream stream, boolean published) {
            if (joined == null || (capture != null && capture.pushing && stream.streamId.equals(capture.streamId))) {
                return;
            }
            for (OnRoomMsgChangedListener listener : new ArrayList<>(listeners)) {
                if (published) {
                    listener.OnUserJoin(stream.userId, joined);
                    listener.OnUserMicrophoneOpened(stream.userId, stream.micOn, joined);
                    listener.OnUserCameraOpened(stream.userId, stream.videoKbps > 0, joined);
                    listener.OnUserStartPublish(stream.userId, stream.streamId, joined);
                    listener.OnUserAudioPublished(stream.userId, stream.streamId, true, joined);
                    listener.OnUserVideoPublished(stream.userId, stream.streamId, true, joined);
                } else {
                    listener.OnUserStopPublish(stream.userId, stream.streamId, joined);
                    listener.OnUserLeave(stream.userId, joined);
                }
            }
        }
    }

    private static final class Player implements IRtcPlayer, MediaRooms.Watcher {
        private final List<OnErrorListener> errorListeners = new ArrayList<>();
        private final List<OnStatusChangedListener> statusListeners = new ArrayList<>();
        private final Runnable tick = this::report;
        private OnPlayerStatisticsListener statisticsListener;
        private OnPlayerRealTimeVolumeLevelChangeListener volumeListener;
        private SurfaceView view;
        private String streamId;
        private boolean videoMuted;
        private boolean playing;
        private boolean receiving;

        @Override
        public void setView(SurfaceView surfaceView) {
            view = surfaceView;
        }

        @Override
        public void setStreamId(String id) {
            streamId = id;
        }

        @Override
        public void muteStreamVideo(boolean mute) {
            videoMuted = mute;
            show();
        }

        /** Plays the stream from the moment it is published (at once when it already is). */
        @Override
        public void play() {
            if (streamId == null || streamId.isEmpty()) {
                for (OnErrorListener listener : errorListeners) {
                    MediaRooms.MAIN.post(() -> listener.onError(TALPlayerError.TALPlayerErrorNoStreamId));
                }
                return;
            }
            playing = true;
            MediaRooms.watch(null, this);
            MediaRooms.MAIN.post(this::receive);
            MediaRooms.MAIN.postDelayed(tick, TICK_MS);
        }

        @Override
        public void stop() {
            if (!playing) {
                return;
            }
            playing = false;
            receiving = false;
            MediaRooms.unwatch(this);
            MediaRooms.MAIN.removeCallbacks(tick);
            show();
            status(TALPlayerStatus.TALPlayerStatusStopped);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void addErrorListener(OnErrorListener listener) {
            errorListeners.add(listener);
        }

        @Override
        public void addStatusChangedListener(OnStatusChangedListener listener) {
            statusListeners.add(listener);
        }

        @Override
        public void setStatisticsListener(OnPlayerStatisticsListener listener) {
            statisticsListener = listener;
        }

        @Override
        public void setRealTimeVolumeLevelChangeListener(OnPlayerRealTimeVolumeLevelChangeListener listener) {
            volumeListener = listener;
        }

        @Override
        public void onStream(MediaRooms.Stream stream, boolean published) {
            if (!stream.streamId.equals(streamId)) {
                return;
            }
            if (published) {
                receive();
            } else {
                receiving = false;
                show();
            }
        }

        private void receive() {
            if (!playing || receiving || MediaRooms.find(streamId) == null) {
                return;
            }
            receiving = true;
            show();
            status(TALPlayerStatus.TALPlayerStatusStarted);
            status(TALPlayerStatus.TALPlayerStatusFirstRemoteAudioFrame);
        }

        private void show() {
            if (view != null) {
                if (receiving && !videoMuted) {
                    MediaRooms.show(view, streamId);
                } else {
                    MediaRooms.clear(view);
                }
            }
        }

        private void status(TALPlayerStatus status) {
            for (OnStatusChangedListener listener : new ArrayList<>(statusListeners)) {
                listener.onStatus(status);
            }
        }

        private void report() {
            MediaRooms.Stream stream = MediaRooms.find(streamId);
            if (receiving && stream != null) {
                show();
                if (volumeListener != null) {
                    volumeListener.onPlayerRealTimeVolumeLevelChange(level(stream.micOn));
                }
                if (statisticsListener != null) {
                    // Network quality stays 0 here. transBitRate is the publisher's configured
                    // videoKbps, or 0 while this player's video is muted, rather than a measured
                    // rate.
                    PlayMediaStatistics statistics = new PlayMediaStatistics();
                    statistics.v.transBitRate = videoMuted ? 0 : stream.videoKbps;
                    statistics.a.as.samplerate = MediaRooms.SAMPLE_RATE;
                    statisticsListener.onPlayerStatistics(statistics);
                }
            }
            MediaRooms.MAIN.postDelayed(tick, TICK_MS);
        }
    }
}
