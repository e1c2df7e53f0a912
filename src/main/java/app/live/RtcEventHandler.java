/*
 * Adapts Agora's IRtcEngineEventHandler callbacks to the LiveApi interface. engineHandler takes
 * each SDK event and passes it through each() to every registered listener in the order they were
 * added. Most events map one to one, while a few are split, reordered or sent as numbered onEvent
 * calls. The EngineConfig is shared with the worker, and only its channel is written here, on a
 * successful join.
 */
package app.live;

import android.content.Context;

import app.engine.LogSink;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the Agora SDK events (engineHandler is given to RtcEngine.create) and hands each one
 * to the registered LiveApi listeners; it also notes the joined channel in the EngineConfig.
 */
public class RtcEventHandler {
    private static final String TAG = "QQLive RtcEventHandler";
    /**
     * Copy-on-write, so a loop over the listeners works on a snapshot: adding or removing a
     * listener during a callback neither throws nor changes the delivery in progress.
     */
    private final List<LiveApi> listeners = new CopyOnWriteArrayList<>();
    private final EngineConfig config;
    private final LogSink logSink;

    /**
     * One listener call, so each event override can hand a lambda to each().
     */
    private interface Call {
        void on(LiveApi listener);
    }

    public final IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The channel is stored before the listeners run, so they and the connection log lines
            // below see the new channel. A rejoin does not update it.
            config.channel = channel;
            each(l -> l.onJoinChannelSuccess(channel, uid, elapsed));
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            each(l -> l.onRejoinChannelSuccess(channel, uid, elapsed));
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            each(l -> l.onLeaveChannel(stats));
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            each(l -> l.onUserJoined(uid, elapsed));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            each(l -> l.onUserOffline(uid, reason));
        }

        /** 1001 is the media engine failing to load; any other code goes on as an error. */
        @Override
        public void onError(int err) {
            log("onError " + err);
            // Loops directly instead of using each() because one error may become two listener
            // calls. For example, err 17 gives onErrorCode(17) then onErrorInfo(), while 1001
            // gives only onMediaEngineLoadFail(1001).
            for (LiveApi l : listeners) {
                if (err == 1001) {
                    l.onMediaEngineLoadFail(err);
                } else {
                    l.onErrorCode(err);
                    l.onErrorInfo();
                }
            }
        }

        @Override
        public void onWarning(int warn) {
            each(l -> l.onEvent(9, warn));
        }

        @Override
        public void onMediaEngineLoadSuccess() {
            each(l -> l.onMediaEngineLoadSuccess());
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            each(l -> l.onVolumeChanged(speakers, totalVolume));
        }

        @Override
        public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
            // The arguments are swapped into the listener's (fps, bitrate) order: 400 kbps at 15
            // fps arrives as onVideoProfileUpdated(15, 400).
            each(l -> l.onVideoProfileUpdated(sentFrameRate, sentBitrate));
        }

        @Override
        public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
            // Only the uid and the received bitrate are passed on; the delay and frame rate are
            // dropped.
            each(l -> l.onRemoteVideoProfileUpdated(uid, receivedBitrate));
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            each(l -> l.onLocalStateChanged(state, error));
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            each(l -> l.onFirstLocalVideoFrame(width, height, elapsed));
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            each(l -> l.onFirstLocalAudioFrame(elapsed));
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            each(l -> l.onFirstRemoteVideoFrame(uid, width, height, elapsed));
        }

        /** Event 1: the user stopped sending video, 0: sending again. */
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            each(l -> l.onRemoteUserEvent(uid, muted ? 1 : 0));
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            each(l -> l.onRemoteAudioStateChanged(uid, state, reason, elapsed));
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            each(l -> l.onRemoteVideoStateChanged(uid, state, reason, elapsed));
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            each(l -> l.onNetworkQuality(uid, txQuality, rxQuality));
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            each(l -> l.onRemoteAudioStats(stats));
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            each(l -> l.onEvent(10, stats));
        }

        /** Also tells the engine the bitrate the encoder aims at now. */
        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            // For each listener the stats event comes before the bitrate push.
            for (LiveApi l : listeners) {
                l.onEvent(11, stats);
                l.pushProfileChange(stats.targetBitrate);
            }
        }

        @Override
        public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            // The arguments are reordered to (uid, kbps, delay, lost) to match
            // LiveApi.onAudioStats.
            each(l -> l.onAudioStats(uid, rxKBitRate, delay, lost));
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            each(l -> l.onAudioQuality(uid, quality, delay, lost));
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            // The numeric route is passed as text, with the fixed state "routed".
            each(l -> l.onAudioDeviceChanged(String.valueOf(routing), "routed"));
        }

        @Override
        public void onConnectionInterrupted() {
            log("connection interrupted in " + config.channel);
            // Interruption and loss both become onTempBroken; only the log line tells them apart.
            each(l -> l.onTempBroken());
        }

        @Override
        public void onConnectionLost() {
            log("connection lost in " + config.channel);
            each(l -> l.onTempBroken());
        }
    };

    public RtcEventHandler(Context context, EngineConfig config, LogSink logSink) {
        // logSink may be null, and log() then writes nothing.
        this.config = config;
        this.logSink = logSink;
    }

    public void addListener(LiveApi listener) {
        // Duplicates are ignored, so a listener registered twice still gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LiveApi listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    private void each(Call call) {
        for (LiveApi l : listeners) {
            call.on(l);
        }
    }

    private void log(String message) {
        if (logSink != null) {
            logSink.info(TAG, message);
        }
    }
}
