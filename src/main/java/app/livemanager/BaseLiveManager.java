/*
 * Drives the student's side of a live class across several RTC providers. joinRoom fetches the
 * lines, and startLine builds the BaseEngine for the current line, registers itself as its
 * EngineListener, and then sets up stream ids, playback and publishing. Engine callbacks come back
 * through the EngineListener methods, and every notice to the page goes through notifyState on the
 * main thread. The bound map records which stream plays in which tile, so replays and volume or
 * loading updates find the right view.
 */
package app.livemanager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import app.config.AccountHelper;
import app.engine.BaseEngine;
import app.engine.EngineListener;
import app.engine.LogSink;
import app.livecore.ClassAppConfig;
import app.liveproto.AuthInfoResponse;
import app.livestream.ZegoLiveEngine;
import ce.live.LiveStateController;
import ce.liveinfo.LiveUserInfo;
import ce.liveinfo.ParticipantInfo;
import ce.liveplay.LivePlayView;
import ce.livestate.LiveStateListener;
import ce.tracker.LiveEventLogger;

import com.velrator.live.logic.manager.model.LivePlayModel;
import com.velrator.live.logic.manager.view.LiveLayoutView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs the live session of a class. It asks for the communication auth info (one entry per line:
 * 1 Agora, 2 Zego, 4 TAL), starts the engine of the current line, publishes the local stream
 * into the student's tile, plays the teacher, assistant and peers into theirs, and passes the
 * engine events to the class page. A line that cannot start gives way to the next one.
 */
public abstract class BaseLiveManager implements EngineListener, LiveStateController {
    private static final String TAG = "QQLive BaseLiveManager";
    private static final int AGORA = 1;
    /**
     * These are the internal liveType codes: line types 1 and 2 are kept as they are, but line
     * type 4 is stored as 3, so getLine() and getLiveType() can differ.
     */
    private static final int TAL = 3;
    /** Local volume (0..100) from which the student counts as speaking. */
    private static final float SPEAKING_VOLUME = 10f;

    /** Told the id under which the local stream's network quality is reported. */
    public interface ChannelIdListener {
        void onChannelId(String channelId);
    }

    /**
     * One call on the state listener, run later on the main thread by notifyState.
     */
    private interface StateCall {
        void call(LiveStateListener listener);
    }

    private final Application context;
    private final LogSink logSink;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LivePlayModel teacherModel = new LivePlayModel();
    /**
     * Peer models, filled by the subclass's updatePreviewList and read by applyPlayModels.
     */
    private final List<LivePlayModel> otherPlayModels = new ArrayList<>();
    /** Stream id to the tile it plays in (null: audio only). */
    private final Map<String, LivePlayView> bound = new HashMap<>();
    private LivePlayModel assistantModel;
    private BaseEngine engine;
    /**
     * The lines from the last successful auth reply. The array is empty until then, so getLine()
     * gives 0 and resetLine does nothing.
     */
    private AuthInfoResponse.AuthInfo[] lines = new AuthInfoResponse.AuthInfo[0];
    private int lineIndex;
    /**
     * Counts startLine calls. onJoinFailed captures the count, so a failure posted for an old line
     * is ignored once a newer line has started.
     */
    private int attempt;
    /**
     * Set once the current line has failed, so a second failure report for the same line is
     * dropped and startLine stops after initLive.
     */
    private boolean lineFailed;
    private int liveType;
    /**
     * The id of the own published stream. Volume reports for it go to the student's tile and drive
     * the speaking flag.
     */
    private String previewStreamId = "";
    private LiveLayoutView liveLayoutView;
    private LiveUserInfo teacher;
    private ParticipantInfo[] previewStreams;
    private View teacherCover;
    private LiveStateListener stateListener;
    private ChannelIdListener channelIdListener;
    private boolean liveStarted;
    /**
     * joining covers the time from joinRoom until the room is joined or entry fails. joined is set
     * by onRoomJoined and cleared whenever the engine is released.
     */
    private boolean joining;
    private boolean joined;
    private boolean micOpen = true;
    private boolean muted;
    private boolean speaking;

    public BaseLiveManager(Application context, LiveEventLogger logManager) {
        this.context = context;
        // Every log line goes both to logcat and to the event logger, prefixed with its tag.
        this.logSink = (tag, message) -> {
            Log.i(tag, message);
            logManager.log(tag + ": " + message);
        };
    }

    /** Requests the auth info of the course; error gets the server's error code. */
    public abstract void requestCommunicationAuthInfo(Function1<? super AuthInfoResponse, Unit> success,
            Function1<? super Integer, Unit> error);

    /** Rebuilds the peer models from the preview streams, leaving out the given (own) stream. */
    public abstract void updatePreviewList(String previewStreamId);

    /** Binds the layout's tiles: teacher, assistant and peers. */
    public abstract void bindLiveLayout(LiveLayoutView layout, LiveUserInfo teacher, LiveUserInfo assistant,
            ParticipantInfo[] previewStreams);

    /** The assistant joined (or left, with null). */
    public abstract void onAssistantJoin(LiveUserInfo assistant);

    /** Covers the assistant's tile (null removes the cover). */
    public abstract void setCoverView(View view);

    public void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public LogSink getLogSink() {
        return logSink;
    }

    public void setLiveStateListener(LiveStateListener listener) {
        stateListener = listener;
    }

    public void setChannelIdListener(ChannelIdListener listener) {
        channelIdListener = listener;
    }

    /** Binds the tiles for the class; the room is joined by joinRoom. */
    public void startLive(LiveLayoutView layout, LiveUserInfo teacher, LiveUserInfo assistant,
            ParticipantInfo[] participants) {
        bindLiveLayout(layout, teacher, assistant, participants);
        liveStarted = true;
    }

    public boolean isLiveStarted() {
        return liveStarted;
    }

    public void bindLayout(LiveLayoutView layout, LiveUserInfo teacher, ParticipantInfo[] previewStreams) {
        this.liveLayoutView = layout;
        this.teacher = teacher;
        this.previewStreams = previewStreams;
        // With a null layout the teacher model has no tile, so applyPlayModels plays the teacher's
        // stream as audio only.
        LivePlayView teacherView = layout == null ? null : layout.getTeacherLiveView();
        teacherModel.setLivePlayView(teacherView);
        teacherModel.setStreamId(getUserStreamId(teacher));
        // A cover set before the layout existed is applied now.
        if (teacherView != null && teacherCover != null) {
            teacherView.setCoverView(teacherCover);
        }
        applyPlayModels();
    }

    public LiveLayoutView getLiveLayoutView() {
        return liveLayoutView;
    }

    public ParticipantInfo[] getPreviewStreams() {
        return previewStreams;
    }

    public List<LivePlayModel> getOtherPlayModels() {
        return otherPlayModels;
    }

    public LivePlayModel getAssistantModel() {
        return assistantModel;
    }

    public void setAssistantModel(LivePlayModel model) {
        assistantModel = model;
    }

    /** The id of a stream on the current line: the Agora uid, or the Zego or TAL stream id. */
    public String getStreamId(ParticipantInfo stream) {
        return streamId(stream.userId, stream.zegoStreamId, stream.zbyStreamId);
    }

    public String getUserStreamId(LiveUserInfo user) {
        return user == null ? "" : streamId(user.userId, user.zegoStreamId, user.zbyStreamId);
    }

    private String streamId(long userId, String zegoStreamId, String zbyStreamId) {
        if (liveType == AGORA) {
            // On Agora the numeric user id is the stream id, and a user id of 0 gives "", which
            // applyPlayModels skips. For example, user 5023 gives "5023".
            return userId == 0 ? "" : String.valueOf(userId);
        }
        // Any other liveType, including 0 before any line has started, uses the Zego stream id.
        return liveType == TAL ? zbyStreamId : zegoStreamId;
    }

    /** The own (preview) stream changed: the peer list is rebuilt without it. */
    public void onPreviewStreamChanged(String streamId) {
        previewStreamId = streamId;
        updatePreviewList(streamId);
    }

    /** Plays every model's stream into its tile; streams already playing there stay as they are. */
    public void applyPlayModels() {
        if (engine == null) {
            return;
        }
        // The order is teacher, then assistant, then peers, so the teacher's stream starts first.
        List<LivePlayModel> models = new ArrayList<>();
        models.add(teacherModel);
        if (assistantModel != null) {
            models.add(assistantModel);
        }
        models.addAll(otherPlayModels);
        for (LivePlayModel model : models) {
            String id = model.getStreamId();
            LivePlayView view = model.getLivePlayView();
            // Skips empty ids, a stream already bound to this same view, and tiles marked offline.
            // A stream bound to a different view is rebound and started again on the new one.
            if (TextUtils.isEmpty(id) || (bound.containsKey(id) && bound.get(id) == view)
                    || (view != null && view.isOffline())) {
                continue;
            }
            // The binding is recorded before playback starts, with a null view meaning audio only;
            // the first-frame and volume callbacks look views up here.
            bound.put(id, view);
            if (view != null) {
                view.setLoadingVisible(true);
            }
            engine.startPlayStream(id, surfaceOf(view));
        }
    }

    /** Takes the stream off its tile; the TAL engine cannot stop one stream, so it plays on there. */
    public void stopPlayingStream(String streamId) {
        // Only a stream that was bound is touched: it is played again with a null surface, which
        // takes it off any tile. An unbound id does nothing.
        if (streamId != null && bound.remove(streamId) != null && engine != null && liveType != TAL) {
            engine.startPlayStream(streamId, null);
        }
    }

    private SurfaceView surfaceOf(LivePlayView view) {
        if (view == null) {
            return null;
        }
        // The tile is switched by engine family (true for every line other than Agora) before its
        // current surface is returned.
        view.switchSurfaceView(liveType != AGORA);
        return view.getCurrentSurfaceView();
    }

    /** Asks for the auth info, then starts the first line. */
    public void joinRoom() {
        // A call made while a join is running or already done is ignored.
        if (joining || joined) {
            return;
        }
        joining = true;
        logSink.log(TAG, "joinRoom, app " + ClassAppConfig.appInfo);
        requestCommunicationAuthInfo(response -> {
            // A reply that arrives after exitLive or an error has cleared joining is dropped.
            if (joining) {
                lines = response.authInfos;
                lineIndex = 0;
                startLine();
            }
            return Unit.INSTANCE;
        }, code -> {
            // Any error code from the server becomes status 1.
            notifyError(1);
            return Unit.INSTANCE;
        });
    }

    /** Entering failed: 1 the auth info, 2 every line. */
    public void notifyError(int status) {
        joining = false;
        notifyState(l -> l.onEnterFail(status));
    }

    private void startLine() {
        // Past the last line every line has failed, so status 2 is reported and joining ends. An
        // empty auth list lands here at once.
        if (lineIndex >= lines.length) {
            notifyError(2);
            return;
        }
        // A new attempt number makes any failure callback still queued for the previous line
        // stale.
        attempt++;
        lineFailed = false;
        AuthInfoResponse.AuthInfo line = lines[lineIndex];
        // Line type 4 maps to TAL (3), and 1 and 2 stay as they are. Any other type gets no engine
        // and fails over.
        liveType = line.type == 4 ? TAL : line.type;
        engine = createEngine(liveType);
        if (engine == null) {
            onJoinFailed();
            return;
        }
        engine.setListener(this);
        engine.setLogSink(logSink);
        try {
            engine.initLive(line.appId, new File(context.getFilesDir(), "rtc").getPath(), false);
        } catch (Throwable e) {
            // An engine whose native part cannot load on this device: the next line takes over.
            logSink.log(TAG, "line " + line.type + " cannot start: " + e);
            engine = null;
            onJoinFailed();
            return;
        }
        // initLive may already have reported onJoinFailed through the listener; in that case the
        // failover is queued and this line stops here.
        if (lineFailed) {
            return;
        }
        // Agora publishes under the line's user id, and the other engines under the line's stream
        // id.
        String own = liveType == AGORA ? line.userId : line.streamId;
        teacherModel.setStreamId(getUserStreamId(teacher));
        engine.setTeacherStreamId(teacherModel.getStreamId());
        if (channelIdListener != null) {
            channelIdListener.onChannelId(own);
        }
        // The own id becomes the preview stream, so the subclass rebuilds the peer list without it
        // before playback starts.
        onPreviewStreamChanged(own);
        applyPlayModels();
        engine.setUserInfo(line.userId, AccountHelper.getUserName());
        engine.prepareRoom(line.roomId, line.userId);
        engine.startPushStream(own, surfaceOf(liveLayoutView == null ? null : liveLayoutView.getStudentLiveView()));
        notifyState(LiveStateListener::onLineChanged);
        engine.startLive(line.roomId, line.userId, line.token);
    }

    private BaseEngine createEngine(int type) {
        switch (type) {
            case AGORA:
                return new app.live.LiveEngine(context);
            case 2:
                return new ZegoLiveEngine(context);
            case TAL:
                return new app.live2.LiveEngine(context);
            default:
                return null;
        }
    }

    private void releaseEngine() {
        // The engine field is cleared first, so callbacks posted during the release see null and
        // return.
        BaseEngine old = engine;
        engine = null;
        joined = false;
        // Every playing tile is stopped and the map is emptied, so the next engine replays all
        // streams from scratch.
        for (LivePlayView view : bound.values()) {
            if (view != null) {
                view.stop();
            }
        }
        bound.clear();
        if (old != null) {
            old.release();
            old.onDestroy();
        }
    }

    /** Switches to the next line (after the last one, the first) and joins there. */
    public void resetLine() {
        if (lines.length == 0) {
            return;
        }
        releaseEngine();
        joining = true;
        // The index wraps around: with 3 lines, index 2 goes to 0. Unlike onJoinFailed, this never
        // runs out of lines.
        lineIndex = (lineIndex + 1) % lines.length;
        notifyState(l -> l.onLineSwitched(getLine()));
        startLine();
    }

    /** The current line's type (1 Agora, 2 Zego, 4 TAL), 0 before there is one. */
    public int getLine() {
        // Returns the raw line type, so TAL shows as 4 here but as 3 in getLiveType. After every
        // line has failed, lineIndex equals the length and 0 comes back.
        return lineIndex < lines.length ? lines[lineIndex].type : 0;
    }

    public String getLineName() {
        switch (liveType) {
            case AGORA:
                return "agora";
            case 2:
                return "zego";
            case TAL:
                return "zby";
            default:
                return "";
        }
    }

    public int getLiveType() {
        return liveType;
    }

    @Override
    public void exitLive() {
        releaseEngine();
        joining = false;
        liveStarted = false;
        // The id is read now because the notice runs later on the main thread.
        String channel = previewStreamId;
        notifyState(l -> l.onChannelExited(channel));
    }

    public void release() {
        exitLive();
        stateListener = null;
        channelIdListener = null;
        liveLayoutView = null;
    }

    public void openMic() {
        micOpen = true;
        applyMic();
    }

    public void closeMic() {
        micOpen = false;
        applyMic();
    }

    /** The teacher mutes the student: the microphone stays closed until unmuteAudio. */
    public void muteAudio() {
        muted = true;
        applyMic();
    }

    public void unmuteAudio() {
        muted = false;
        applyMic();
    }

    public boolean isMuted() {
        return muted;
    }

    private void applyMic() {
        if (engine != null) {
            // The mic is enabled only when the student opened it and the teacher has not muted it;
            // micOpen true with muted true keeps it closed.
            engine.enableMic(micOpen && !muted);
        }
    }

    /** Starts the local preview and publishing again, e.g. after the camera was lent out. */
    public void resumePreview() {
        // Does nothing before the room is joined or once the engine is released.
        if (engine != null && joined) {
            engine.resumeLive();
            applyMic();
        }
    }

    public void setTeacherCover(View cover) {
        teacherCover = cover;
        LivePlayView view = teacherModel.getLivePlayView();
        if (view != null) {
            view.setCoverView(cover);
        }
    }

    public void clearTeacherCover() {
        teacherCover = null;
        LivePlayView view = teacherModel.getLivePlayView();
        if (view != null) {
            view.removeCoverView();
        }
    }

    public void setAssistantCover(View cover) {
        setCoverView(cover);
    }

    public void hideAssistantCover() {
        setCoverView(null);
    }

    public void updateAssistant(LiveUserInfo assistant) {
        onAssistantJoin(assistant);
    }

    /** Shows the network level (0 good, 1 fair, 2 poor, 3 none) on the student's tile. */
    public void updateSignalLevel(int level) {
        LivePlayView view = liveLayoutView == null ? null : liveLayoutView.getStudentLiveView();
        if (view != null) {
            // The levels shift to the tile's scale: 0 and 1 stay the same, 2 shows as 3, and 3
            // shows as 4.
            view.updateSignal(level == 2 ? 3 : level == 3 ? 4 : level, true);
        }
    }

    @Override
    public void onRoomJoined() {
        // Runs on the main thread. A join reported after the engine was released finds engine null
        // and is dropped.
        mainHandler.post(() -> {
            if (engine == null) {
                return;
            }
            // A repeated join report on the same engine only restarts the remote streams.
            if (joined) {
                engine.restartPullStreams();
                return;
            }
            joined = true;
            joining = false;
            engine.startPushStream();
            applyMic();
        });
    }

    @Override
    public void onJoinFailed() {
        // Ignored when no join is in progress or the line has already failed, so each line fails
        // over only once.
        if (!joining || lineFailed) {
            return;
        }
        lineFailed = true;
        int failed = attempt;
        logSink.log(TAG, "line " + getLine() + " failed");
        mainHandler.post(() -> {
            // The post is dropped if a newer line started in the meantime, or if the join was
            // given up.
            if (failed == attempt && joining) {
                releaseEngine();
                // The index moves forward without wrapping, and past the end startLine reports
                // status 2. For example, with 2 lines, a failure at index 1 gives index 2 and the
                // enter-fail notice.
                lineIndex++;
                if (lineIndex < lines.length) {
                    notifyState(l -> l.onLineSwitched(getLine()));
                }
                startLine();
            }
        });
    }

    @Override
    public void onError(int code) {
        logSink.log(TAG, "engine error " + code);
    }

    @Override
    public void onStreamState(String streamId, boolean on) {
        notifyState(l -> l.onRemoteAudioStateChanged(streamId, on));
        // Only a stream turning off changes its tile: the volume drops to 0 and the loading view
        // returns. A stream turning on waits for its first frame.
        if (!on) {
            mainHandler.post(() -> {
                LivePlayView view = bound.get(streamId);
                if (view != null) {
                    view.setVolume(0);
                    view.setLoadingVisible(true);
                }
            });
        }
    }

    @Override
    public void onRemoteVideoStart(String streamId) {
        notifyState(l -> l.onVideoStateChanged(true, liveType));
    }

    @Override
    public void onVideoFirstFrame(String streamId) {
        mainHandler.post(() -> {
            LivePlayView view = bound.get(streamId);
            if (view != null) {
                view.setLoadingVisible(false);
            }
        });
    }

    @Override
    public void onAudioFirstFrame(String streamId) {
        mainHandler.post(() -> {
            LivePlayView view = bound.get(streamId);
            if (view != null) {
                view.setLoadingVisible(false);
            }
        });
    }

    @Override
    public void onVolumeChanged(String streamId, float volume) {
        mainHandler.post(() -> {
            // The own stream updates the student tile and the speaking flag, a bound peer stream
            // updates its own tile, and any other id is ignored.
            if (TextUtils.equals(streamId, previewStreamId)) {
                LivePlayView own = liveLayoutView == null ? null : liveLayoutView.getStudentLiveView();
                if (own != null) {
                    own.setVolume(volume);
                }
                // The listener hears only changes: volumes 5, 12, 30, 8 give true at 12 and false
                // at 8.
                boolean now = volume >= SPEAKING_VOLUME;
                if (now != speaking) {
                    speaking = now;
                    if (stateListener != null) {
                        stateListener.onLocalSpeaking(now);
                    }
                }
            } else if (bound.get(streamId) != null) {
                bound.get(streamId).setVolume(volume);
            }
        });
    }

    @Override
    public void onNetworkQuality(String streamId, int downQuality, int upQuality, int downLevel, int upLevel) {
        notifyState(l -> l.onNetworkQuality(streamId, downQuality, upQuality, downLevel, upLevel));
    }

    @Override
    public void onStatistics(Object statistics) {
        logInfo(TAG, "statistics " + statistics);
    }

    @Override
    public void onDeviceAction(int device, int status) {
        notifyState(l -> l.onStatusChanged(device, status));
    }

    @Override
    public void onDeviceError(int code, String deviceName) {
        logSink.log(TAG, "device error " + code + " " + deviceName);
    }

    @Override
    public void onEngineStopped() {
        logSink.log(TAG, "engine stopped");
    }

    @Override
    public void onTempBroken(Object recoveryInfo) {
        logSink.log(TAG, "connection broken, " + recoveryInfo);
    }

    @Override
    public void onFirstLocalVideoFrame(String streamId) {
        mainHandler.post(() -> {
            LivePlayView own = liveLayoutView == null ? null : liveLayoutView.getStudentLiveView();
            if (own != null) {
                own.setLoadingVisible(false);
            }
        });
        notifyState(l -> l.onFirstFramePublished(streamId));
    }

    @Override
    public void onFirstLocalAudioFrame(String streamId) {
        notifyState(l -> l.onAudioReady(streamId));
    }

    @Override
    public void onTeacherAudioPublished(String streamId) {
        // Forwards with the teacher model's current id, so the loading view on the teacher's tile
        // is hidden.
        onAudioFirstFrame(teacherModel.getStreamId());
    }

    @Override
    public void onTeacherVideoPublished(String streamId) {
        // Forwards to onRemoteVideoStart, so the page gets a video-on notice for the current
        // liveType.
        onRemoteVideoStart(teacherModel.getStreamId());
    }

    private void notifyState(StateCall call) {
        // Every state notice is posted to the main thread and checks stateListener only when it
        // runs, so a listener cleared in between gets nothing.
        mainHandler.post(() -> {
            if (stateListener != null) {
                call.call(stateListener);
            }
        });
    }
}
