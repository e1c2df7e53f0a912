package app.engine;

import android.app.Application;
import android.content.Context;
import android.view.SurfaceView;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the live engines (1 Agora, 2 Zego, 3 TAL): holds the session (room, user, token, push
 * stream), the stream-to-view map, the statistics and the listener. The engines name their steps
 * differently; where an engine does not override a step, the base hands it on to the name
 * another engine uses, so the live manager drives every engine with one sequence.
 */
public abstract class BaseEngine {
    private final Application app;
    private final Map<String, SurfaceView> views = new LinkedHashMap<>();
    private final Stats stats = new Stats();
    private EngineListener listener;
    private LogSink logSink;
    private int type;
    private String roomId;
    private String userId;
    private String userName;
    private String localUserId;
    private String token;
    private String pushStreamId;
    private String teacherStreamId;
    private boolean connected;
    private boolean streamReady;
    private int retryCount;

    /** Statistics the engines fill in; each engine uses its own fields. */
    public static class Stats {
        public int rxQuality;
        public int txQuality;
        public int audioDelay;
        public int remoteFrameRate;
        public int localFrameRate;
        public int sentBitrate;
        public int playQuality;
        public int playRtt;
        public double playFps;
        public int publishQuality;
        public int publishRtt;
        public double publishFps;
        public double publishKbps;
        public int pushNetworkQuality;
        public int pushSampleRate;
        public int pushTransBitRate;
        public int pushCodecBitRate;
        public int pullNetworkQuality;
        public int pullSampleRate;
        public int pullTransBitRate;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public BaseEngine(Application app) {
        this.app = app;
    }

    /** Starts a session: state, retries and views of an earlier one are dropped. */
    public void initLive(String appId, String logPath, boolean testEnv) {
        resetState();
        retryCount = 0;
        views.clear();
        writeLog("BaseEngine", "initLive appId " + appId + " log " + logPath + " test " + testEnv);
    }

    public void setUserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public void prepareRoom(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    /** Joins the channel; the base goes on with loginRoom2. */
    public void startLive(String channel, String uid, String token) {
        this.roomId = channel;
        this.localUserId = uid;
        this.token = token;
        loginRoom2(channel, uid, userName);
    }

    /** Logs into the room; the base goes on with enterRoom. */
    public void loginRoom2(String roomId, String userId, String userName) {
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
        enterRoom(roomId, userId, token);
    }

    public void enterRoom(String roomId, String userId, String token) {
        this.roomId = roomId;
        this.userId = userId;
        this.token = token;
    }

    public void logoutRoom(String roomId) {
        resetState();
        writeLog("BaseEngine", "logout " + roomId);
    }

    /** Sets the stream id to publish and the local preview; the base goes on with setPreviewView. */
    public void startPushStream(String streamId, SurfaceView preview) {
        setPreviewView(streamId, preview);
    }

    public void setPreviewView(String streamId, SurfaceView preview) {
        this.pushStreamId = streamId;
    }

    /** Publishes the local stream; the base goes on with startPush. */
    public void startPushStream() {
        startPush();
    }

    /** An engine that publishes as it joins has no step of its own here. */
    public void startPush() {
        logStatus("publishing " + pushStreamId + " with the room " + roomId);
    }

    /** Resumes the local preview and publishing; the base goes on with startPushStream. */
    public void resumeLive() {
        startPushStream();
    }

    public void stopPushStream() {
        logoutRoom(roomId);
    }

    /** Ends the session; the base goes on with stopPushStream. */
    public void release() {
        stopPushStream();
    }

    /** Opens or closes the microphone; the base goes on with setPushAudioEnable. */
    public void enableMic(boolean enable) {
        setPushAudioEnable(enable);
    }

    public void setPushAudioEnable(boolean enable) {
        setAudioEnabled(enable);
    }

    public void setAudioEnabled(boolean enable) {
        logStatus("microphone " + enable);
    }

    /** Plays a remote stream into a view (null: audio only); the base goes on with startPullStream. */
    public void startPlayStream(String streamId, SurfaceView view) {
        startPullStream(streamId, view);
    }

    public void startPullStream(String streamId, SurfaceView view) {
        views.put(streamId, view);
    }

    public void setupRemoteVideo(String uid, SurfaceView view) {
        views.put(uid, view);
    }

    /** Plays every stream with a view again. */
    public void restartPullStreams() {
        for (Map.Entry<String, SurfaceView> entry : new LinkedHashMap<>(views).entrySet()) {
            startPlayStream(entry.getKey(), entry.getValue());
        }
    }

    /** Drops the listener and the views once the engine is done. */
    public void onDestroy() {
        listener = null;
        views.clear();
    }

    public int getSdkType() {
        return type;
    }

    public void setEngineType(int type) {
        this.type = type;
    }

    public void setLiveType(int type) {
        this.type = type;
    }

    public int getLiveType() {
        return type;
    }

    public Application getApp() {
        return app;
    }

    public Context getContext() {
        return app;
    }

    public EngineListener getListener() {
        return listener;
    }

    public void setListener(EngineListener listener) {
        this.listener = listener;
    }

    public LogSink getLogSink() {
        return logSink;
    }

    public void setLogSink(LogSink logSink) {
        this.logSink = logSink;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLocalUserId() {
        return localUserId;
    }

    public String getToken() {
        return token;
    }

    public String getPushStreamId() {
        return pushStreamId;
    }

    public void setPushStreamId(String pushStreamId) {
        this.pushStreamId = pushStreamId;
    }

    public String getTeacherStreamId() {
        return teacherStreamId;
    }

    public void setTeacherStreamId(String teacherStreamId) {
        this.teacherStreamId = teacherStreamId;
    }

    public Map<String, SurfaceView> getViewMap() {
        return views;
    }

    public Map<String, SurfaceView> getRemoteViews() {
        return views;
    }

    public Map<String, SurfaceView> getPullStreamViews() {
        return views;
    }

    public Stats getStats() {
        return stats;
    }

    public Stats getStatistics() {
        return stats;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        if (connected) {
            retryCount = 0;
        }
    }

    public void setStreamReady(boolean ready) {
        streamReady = ready;
    }

    public void resetState() {
        connected = false;
        streamReady = false;
    }

    /** The connection broke: state is reset and one more retry counted. */
    public void resetRoomState() {
        resetState();
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getRecoveryInfo() {
        return "room " + roomId + " retry " + retryCount + " connected " + connected + " stream ready " + streamReady;
    }

    /** A player started; the first one means the local audio goes out with the room. */
    public void onPullStarted(boolean first) {
        logStatus("pull started, first " + first);
        if (first && listener != null) {
            listener.onFirstLocalAudioFrame(pushStreamId);
        }
    }

    public void onPlayerStopped() {
        logStatus("player stopped");
    }

    public void writeLog(String tag, String message) {
        if (logSink != null) {
            logSink.write(tag, message);
        }
    }

    public void log(String tag, String message) {
        writeLog(tag, message);
    }

    public void reportEvent(String event, String message) {
        writeLog("event " + event, message);
    }

    public void logEvent(String message) {
        writeLog("event", message);
    }

    public void logStatus(String message) {
        writeLog("status", message);
    }
}
