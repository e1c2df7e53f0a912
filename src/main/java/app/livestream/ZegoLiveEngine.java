/*
 * Adapts the Zego live-room SDK to the app's BaseEngine contract. initLive prepares the room held
 * by LiveRoomManager and installs a sound-level callback. loginRoom2 registers the SDK callbacks,
 * logs in and plays every stream already in the room. startPushStream and stopPushStream drive
 * preview, publishing and playback, and the inner callback classes update the shared statistics
 * object, keep playingStreams in step with the room's stream list and forward events to the
 * EngineListener when one is set. initLive should run before loginRoom2, and setPreviewView before
 * startPushStream, because publishing uses the stream id that setPreviewView stores.
 */
package app.livestream;

import android.app.Application;
import android.text.TextUtils;
import android.view.SurfaceView;

import kotlin.jvm.internal.Intrinsics;
import app.engine.BaseEngine;
import app.engine.EngineListener;
import app.engine.LogSink;

import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStats;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The engine type set in the constructor and the value returned by getSdkType are both 2, so the
 * two should be changed together.
 */
public final class ZegoLiveEngine extends BaseEngine {

    /**
     * playingStreams is created here and never replaced, so every callback and method shares this
     * one set for the engine's lifetime.
     */
    public ZegoLiveEngine(Application app) {
        super(app);
        setEngineType(2);
        this.playingStreams = new HashSet();
    }

    @Override
    public void setUserInfo(String userId, String userName) {
        logEvent("setUserInfo login room, id: " + userId + " name: " + userName);
        LiveRoomManager instance = LiveRoomManager.getInstance(getApp());
        instance.setUser(userId, userName);
        reportEvent("setUserInfo", "login room, id: " + userId + " name: " + userName);
    }

    @Override
    public void loginRoom2(String roomId, String userId, String userName) {
        super.loginRoom2(roomId, userId, userName);
        ZegoLiveRoom zegoLiveRoom = this.liveRoom;
        // liveRoom is null until initLive has run, and in that case no AV engine callback is
        // registered. Each login registers a new AvEngineCallback in place of the earlier one.
        if (zegoLiveRoom != null) {
            zegoLiveRoom.setZegoAVEngineCallback(new AvEngineCallback());
        }
        setupCallbacks();
        boolean loginRoom = LiveRoomManager.getInstance(this.getApp()).getLiveRoom().loginRoom(roomId, 2, new IZegoLoginCompletionCallback() {
            @Override
            public final void onLoginCompletion(int errorCode, ZegoStreamInfo[] info) {
                String size;
                // On success, each stream already present in the room is played. The empty-id
                // check guards only the listener notification; playStream is called for every
                // entry in the array.
                if (errorCode == 0) {
                    ZegoStreamInfo[] zegoStreamInfos = info;
                    if (zegoStreamInfos != null) {
                        for (ZegoStreamInfo info1 : zegoStreamInfos) {
                            if (!TextUtils.isEmpty(info1.streamID)) {
                                EngineListener listener = ZegoLiveEngine.this.getListener();
                                if (listener != null) {
                                    String streamID = info1.streamID;
                                    Intrinsics.checkNotNullExpressionValue(streamID, "info.streamID");
                                    listener.onStreamState(streamID, true);
                                }
                            }
                            ZegoLiveEngine engine = ZegoLiveEngine.this;
                            String streamID2 = info1.streamID;
                            Intrinsics.checkNotNullExpressionValue(streamID2, "info.streamID");
                            engine.playStream(streamID2);
                        }
                    }
                } else if (ZegoLiveEngine.this.loginRetried) {
                    EngineListener listener3 = ZegoLiveEngine.this.getListener();
                    if (listener3 != null) {
                        listener3.onError(-1);
                    }
                } else {
                    // first failure: retry the login once with the stored room and user
                    ZegoLiveEngine.this.loginRetried = true;
                    ZegoLiveEngine engine = ZegoLiveEngine.this;
                    String roomId = engine.getRoomId();
                    String userId = ZegoLiveEngine.this.getUserId();
                    String userName = ZegoLiveEngine.this.getUserName();
                    // The retry re-enters loginRoom2 with the stored room and user. This
                    // re-registers every callback and calls loginRoom again, which also fires
                    // onLoginSuccess or onLoginFailed again.
                    engine.loginRoom2(roomId, userId, userName);
                }
                // The report runs after all three branches, so success, retry and final failure
                // are all recorded. Example: errorCode 0 with three streams gives "errorCode 0
                // size 3"; a null array gives size -1.
                ZegoLiveEngine engine = ZegoLiveEngine.this;
                StringBuilder append = new StringBuilder().append("errorCode ").append(errorCode).append(" size ");
                ZegoStreamInfo[] zegoStreamInfos = info;
                if (zegoStreamInfos != null) {
                    size = String.valueOf(zegoStreamInfos.length);
                } else {
                    size = String.valueOf(-1);
                }
                engine.reportEvent("onLoginCompletion", append.append(size).append(" -- 登录完成回调").toString());
            }
        });
        logEvent("loginRoom result: " + loginRoom + " -- 登录房间");
        // roomJoined is what stopPushStream checks before logging out. The sound-level monitor
        // started here is stopped in logoutRoom.
        if (loginRoom) {
            this.roomJoined = true;
            ZegoSoundLevelMonitor.getInstance().start();
            EngineListener listener = getListener();
            if (listener != null) {
                listener.onLoginSuccess();
            }
        } else {
            // A refused login notifies the listener twice, first with onLoginFailed and then with
            // onError(2).
            EngineListener listener2 = getListener();
            if (listener2 != null) {
                listener2.onLoginFailed();
            }
            EngineListener listener3 = getListener();
            if (listener3 != null) {
                listener3.onError(2);
            }
        }
    }

    @Override
    public void initLive(String appId, String logPath, boolean testEnv) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(logPath, "logPath");
        super.initLive(appId, logPath, testEnv);
        logEvent("initLive");
        reportEvent("init", "on init call ");
        // Calling initLive again while the SDK is initialized releases it first, so a repeated
        // call restarts the SDK instead of initializing on top of it.
        if (this.liveRoom != null) {
            LiveRoomManager instance = LiveRoomManager.getInstance(getApp());
            Intrinsics.checkNotNullExpressionValue(instance, "ZegoManager.getInstance(app)");
            if (instance.isSdkInitialized()) {
                reportEvent("init", "unInitSDK -- 反初始化sdk");
                LiveRoomManager.getInstance(this.getApp()).release();
            }
        }
        // The room reference is taken from the manager, and the log path and test flag are set
        // before initialize() so they apply to that initialization.
        this.liveRoom = LiveRoomManager.getInstance(this.getApp()).getLiveRoom();
        LiveRoomManager instance2 = LiveRoomManager.getInstance(getApp());
        instance2.setLogPath(logPath);
        instance2.setTestEnv(testEnv);
        // The result goes to the listener as it is. The setup below still runs when initialize
        // returns false.
        boolean initialize = instance2.initialize();
        EngineListener listener = getListener();
        if (listener != null) {
            listener.onInitResult(initialize);
        }
        reportEvent("init", "initSDK -- 初始化sdk");
        ZegoLiveRoom zegoLiveRoom = this.liveRoom;
        if (zegoLiveRoom != null) {
            zegoLiveRoom.setLatencyMode(4);
        }
        // The monitor's cycle and callback are set here, but the monitor itself is started only
        // after a successful loginRoom.
        ZegoSoundLevelMonitor.getInstance().setCycle(1000);
        LiveRoomManager.getInstance(getApp());
        // Both callbacks funnel into onSoundLevel keyed by stream id: one for the local capture,
        // one per stream in a batch update. The listener is looked up again for each element.
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
                Intrinsics.checkNotNullParameter(zegoSoundLevelInfo, "zegoSoundLevelInfo");
                EngineListener listener = ZegoLiveEngine.this.getListener();
                if (listener != null) {
                    String streamID = zegoSoundLevelInfo.streamID;
                    Intrinsics.checkNotNullExpressionValue(streamID, "zegoSoundLevelInfo.streamID");
                    listener.onSoundLevel(streamID, zegoSoundLevelInfo.soundLevel);
                }
            }

            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
                // A null batch is ignored, so no listener call is made.
                if (zegoSoundLevelInfos != null) {
                    for (ZegoSoundLevelInfo zegoSoundLevelInfo : zegoSoundLevelInfos) {
                        EngineListener listener = ZegoLiveEngine.this.getListener();
                        if (listener != null) {
                            String streamID = zegoSoundLevelInfo.streamID;
                            Intrinsics.checkNotNullExpressionValue(streamID, "it.streamID");
                            listener.onSoundLevel(streamID, zegoSoundLevelInfo.soundLevel);
                        }
                    }
                }
            }
        });
        // This reset makes the single login retry available again after each initLive.
        this.loginRetried = false;
    }

    @Override
    public void enableMic(boolean enable) {
        // Acts on the room from the manager rather than on the liveRoom field, so it works even
        // though it does not use the stored reference.
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        liveRoom.enableMic(enable);
        logStatus("enableMic " + enable + " -- 麦克风开关");
    }

    @Override
    public void startPushStream() {
        logEvent("startPushStream");
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        enableCamera(true);
        enableMic(true);
        liveRoom.setPreviewViewMode(0);
        liveRoom.startPreview();
        startPublishing();
    }

    @Override
    public void logoutRoom(String roomId) {
        super.logoutRoom(roomId);
        reportEvent("logout", "");
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        logEvent("logout room, result:" + liveRoom.logoutRoom());
        liveRoom.setZegoLivePublisherCallback((IZegoLivePublisherCallback) null);
        liveRoom.setZegoLivePlayerCallback((IZegoLivePlayerCallback2) null);
        liveRoom.setZegoRoomCallback((IZegoRoomCallback) null);
        ZegoSoundLevelMonitor.getInstance().stop();
    }

    @Override
    public void setPreviewView(String uidOrStreamId, SurfaceView surface) {
        super.setPreviewView(uidOrStreamId, surface);
        // The preview id doubles as the publish stream id that startPublishing later passes to the
        // SDK.
        this.publishStreamId = uidOrStreamId;
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        liveRoom.setPreviewView(surface);
        reportEvent("setPreviewView", "uidOrStreamId " + uidOrStreamId);
    }

    @Override
    public void stopPushStream() {
        stopPublishing();
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        liveRoom.stopPreview();
        liveRoom.setPreviewView((SurfaceView) null);
        for (String it : playingStreams) {
            liveRoom.stopPlayingStream(it);
        }
        playingStreams.clear();
        if (roomJoined) {
            logoutRoom(getRoomId());
            roomJoined = false;
        }
        // The sound-level callback is installed only in initLive, so sound levels stay silent
        // after this until initLive runs again.
        ZegoSoundLevelMonitor.getInstance().setCallback((IZegoSoundLevelCallback) null);
    }

    @Override
    public void startPlayStream(String streamId, SurfaceView surface) {
        // super runs even for a null id; only the local playback is skipped.
        super.startPlayStream(streamId, surface);
        if (streamId == null) {
            return;
        }
        playStream(streamId);
    }

    public void enableCamera(boolean enable) {
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        liveRoom.enableCamera(enable);
        // Unlike enableMic, which uses logStatus, this goes through reportEvent.
        reportEvent("setPushVideoEnable", "enableCamera " + enable + " -- 摄像头开关");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getSdkType() {
        return 2;
    }

    public final void logMessage(String message) {
        // When no log sink is set, the message is dropped.
        LogSink logSink = getLogSink();
        if (logSink != null) {
            logSink.write("QQLive ZegoLive", message);
        }
    }

    public final void logEvent(String message) {
        // Each event goes to both the local log sink and reportEvent under the same tag.
        logMessage(message);
        reportEvent("QQLive ZegoLive", message);
    }

    public final void setupCallbacks() {
        // The quality monitor cycles are static on ZegoLiveRoom, so they apply to the whole
        // process rather than to this room. New callback instances are created on every call;
        // since loginRoom2 calls this on every login and retry, PublisherCallback's one-shot
        // bitrate flags start fresh each time.
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(this.getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        int nNumber = 1000;
        ZegoLiveRoom.setPlayQualityMonitorCycle((long) nNumber);
        ZegoLiveRoom.setPublishQualityMonitorCycle((long) nNumber);
        liveRoom.setZegoLivePublisherCallback(new ZegoLiveEngine.PublisherCallback());
        liveRoom.setZegoLivePlayerCallback(new ZegoLiveEngine.PlayerCallback());
        liveRoom.setZegoRoomCallback(new ZegoLiveEngine.RoomCallback());
        liveRoom.setZegoDeviceEventCallback(new ZegoLiveEngine.DeviceEventCallback());
    }

    public final void startPublishing() {
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        // Traffic control and the minimum bitrate from the manager are set before startPublishing
        // so they are in force when the stream begins. onPublishStateUpdate also calls this method
        // to republish after a nonzero state code.
        liveRoom.enableTrafficControl(1, true);
        liveRoom.setMinVideoBitrateForTrafficControl(LiveRoomManager.getInstance(this.getApp()).getMinBitrate(), 1);
        boolean startPublishing = liveRoom.startPublishing(this.publishStreamId, "exampleClasss", 0);
        logEvent("startPublishing startPublishing result: " + startPublishing);
    }

    public void stopPublishing() {
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        liveRoom.stopPublishing();
    }

    /**
     * There are two paths. When the view map holds a surface, playback is started or rebound 100
     * ms later on the view's thread and video is activated. Without one, playback starts at once
     * with a null view and video inactive. The lock covers only the scheduling step, because the
     * posted runnable runs after this method returns.
     */
    public final synchronized void playStream(String streamId) {
        ZegoLiveRoom liveRoom = LiveRoomManager.getInstance(getApp()).getLiveRoom();
        Intrinsics.checkNotNullExpressionValue(liveRoom, "ZegoManager.getInstance(app).getLiveRoom()");
        SurfaceView view = getViewMap().get(streamId);

        if (null != view) {
            // with a view: start or rebind playback after the view has had time to lay out
            view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    String id = streamId;
                    String valueOf = String.valueOf(view);
                    Thread thread = Thread.currentThread();
                    Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
                    logMessage("playStreams  " + id + " " + valueOf + " thread: " + thread.getName());
                    // The set decides between starting and rebinding. Example: stream "a" first
                    // played without a surface is added to the set. If a later call finds a
                    // surface for "a", it lands here and calls updatePlayView, then turns video
                    // on.
                    if (!playingStreams.contains(streamId)) {
                        liveRoom.startPlayingStream(streamId, view);
                    } else {
                        liveRoom.updatePlayView(streamId, view);
                    }
                    liveRoom.activateVideoPlayStream(streamId, true);
                    logStatus("activateVideoPlayStream streamId: " + streamId + " active: true");
                    playingStreams.add(streamId);
                }
            }, 100);
            return;
        }
        String valueOf = String.valueOf(view);
        Thread thread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
        logMessage("playStreams  " + streamId + " " + valueOf + " thread: " + thread.getName());
        // The view is null on this path, which is also why the log above prints "null".
        liveRoom.startPlayingStream(streamId, view);
        liveRoom.activateVideoPlayStream(streamId, false);
        logStatus("activateVideoPlayStream streamId: " + streamId + " active: false");
        this.playingStreams.add(streamId);
    }


    /**
     * Maps an SDK quality value to the listener's code: 0 or 1 give 0, 2 gives 1, 3 gives 3, and
     * anything else gives -1. Example: 4 gives -1. No input produces 2. The mapping is used for
     * both play and publish quality.
     */
    public final int mapQualityCode(int rawQuality) {
        if (rawQuality == 0 || rawQuality == 1) {
            return 0;
        }
        if (rawQuality == 2) {
            return 1;
        }
        if (rawQuality == 3) {
            return 3;
        }
        return -1;
    }

    /**
     * Holds ids for which startPlayingStream has been issued. Entries are added in playStream,
     * removed when the room reports a stream gone, and cleared in stopPushStream.
     */
    public final HashSet<String> playingStreams;

    /**
     * Set in initLive. It is used only for registering the AV engine callback and for the latency
     * mode; other methods fetch the room from the manager each time.
     */
    public ZegoLiveRoom liveRoom;

    /**
     * Set by setPreviewView and read by startPublishing, including republishes after a publish
     * error.
     */
    public String publishStreamId;

    /**
     * Allows one automatic login retry per initLive; a second failure reports onError(-1).
     */
    public boolean loginRetried;

    /**
     * True only after loginRoom returns true. stopPushStream clears it after logging out, so it
     * logs out at most once per login.
     */
    public boolean roomJoined;

    /**
     * Translates player events into listener calls. It also writes play quality into the
     * statistics object that PublisherCallback shares.
     */
    private final class PlayerCallback implements IZegoLivePlayerCallback2 {
        public PlayerCallback() {
            new HashMap<>();
            new HashMap<>();
        }

        @Override
        public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality zegoStreamQuality) {
            Intrinsics.checkNotNullParameter(streamId, "streamId");
            Intrinsics.checkNotNullParameter(zegoStreamQuality, "zegoStreamQuality");
            getStatistics().playQuality = zegoStreamQuality.quality;
            getStatistics().playRtt = zegoStreamQuality.rtt;
            getStatistics().playFps = zegoStreamQuality.vnetFps;
            EngineListener listener = getListener();
            if (listener != null) {
                listener.onPlayQuality(streamId, getStatistics().playQuality, getStatistics().publishQuality, mapQualityCode(getStatistics().playQuality), mapQualityCode(getStatistics().publishQuality));
            }
            EngineListener listener2 = getListener();
            if (listener2 != null) {
                listener2.onStatistics(getStatistics());
            }
        }

        @Override
        public void onPlayStatsUpdate(ZegoPlayStats stats) {
        }

        @Override
        public void onPlayStateUpdate(int errorCode, String streamId) {
            Intrinsics.checkNotNullParameter(streamId, "streamId");
            if (errorCode != 0) {
                EngineListener listener = getListener();
                if (listener != null) {
                    listener.onError(-1);
                }
            }
            reportEvent("onPlayStateUpdate", "status: " + errorCode + " -- 拉流状态更新");
        }

        @Override
        public void onVideoSizeChangedTo(String streamId, int width, int height) {
            Intrinsics.checkNotNullParameter(streamId, "streamId");
        }

        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
            Intrinsics.checkNotNullParameter(fromUserId, "fromUserId");
            Intrinsics.checkNotNullParameter(fromUserName, "fromUserName");
            Intrinsics.checkNotNullParameter(roomId, "roomId");
        }

        @Override
        public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {
            Intrinsics.checkNotNullParameter(fromUserId, "fromUserId");
            Intrinsics.checkNotNullParameter(fromUserName, "fromUserName");
            Intrinsics.checkNotNullParameter(roomId, "roomId");
        }

        @Override
        public void onVideoDecoderError(int codecId, int errorCode, String streamId) {
            logEvent("onVideoDecoderError codecID: " + codecId + "  errorCode: " + errorCode + " streamID: " + streamId);
        }

        @Override
        public void onRecvRemoteVideoFirstFrame(String streamId) {
            EngineListener listener = getListener();
            if (listener != null) {
                listener.onVideoFirstFrame(streamId);
            }
            setStreamReady(true);
        }

        @Override
        public void onRenderRemoteVideoFirstFrame(String streamId) {
        }

        @Override
        public void onRemoteCameraStatusUpdate(String streamId, int errorCode, int type) {
            logEvent("onRemoteCameraStatusUpdate streamId: " + streamId + " status: " + errorCode + " reason: " + type);
        }

        @Override
        public void onRemoteMicStatusUpdate(String streamId, int errorCode, int type) {
            logEvent("onRemoteCameraStatusUpdate streamId: " + streamId + " status: " + errorCode + " reason: " + type);
        }

        @Override
        public void onRecvRemoteAudioFirstFrame(String streamId) {
            EngineListener listener = getListener();
            if (listener != null) {
                listener.onAudioFirstFrame(streamId);
            }
        }
    }

    /**
     * Handles room events. It is registered in setupCallbacks and cleared in logoutRoom.
     */
    private final class RoomCallback implements IZegoRoomCallback {
        @Override
        public void onKickOut(int reason, String roomId, String customReason) {
            Intrinsics.checkNotNullParameter(roomId, "s");
            Intrinsics.checkNotNullParameter(customReason, "s1");
            reportEvent("onKickOut", "code: " + reason + " " + roomId + " " + customReason + " -- 用户被踢出房间");
        }

        @Override
        public void onDisconnect(int errorCode, String roomId) {
            Intrinsics.checkNotNullParameter(roomId, "roomId");
            reportEvent("onDisconnect", "errorCode is " + errorCode + " roomId is " + roomId + " -- 与 server 断开通知");
            resetRoomState();
            EngineListener listener = getListener();
            if (listener != null) {
                listener.onReconnecting(getRetryCount());
            }
            EngineListener listener2 = getListener();
            if (listener2 != null) {
                listener2.onError(-1);
            }
        }

        @Override
        public void onReconnect(int errorCode, String roomId) {
            Intrinsics.checkNotNullParameter(roomId, "roomId");
            reportEvent("onReconnect", "errorCode is " + errorCode + " roomId is " + roomId + " -- 与 server 重连成功通知");
            setStreamReady(false);
        }

        @Override
        public void onTempBroken(int errorCode, String roomId) {
            Intrinsics.checkNotNullParameter(roomId, "roomId");
            reportEvent("onTempBroken", "errorCode is " + errorCode + " roomId is " + roomId + " -- 与 server 连接中断通知，SDK会尝试自动重连");
            resetRoomState();
            EngineListener listener = getListener();
            if (listener != null) {
                listener.onTempBroken(getRetryCount());
            }
        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {

            Intrinsics.checkNotNullParameter(roomId, "roomId");
            // The id list is built before the null check, so a null list is reported as empty.
            // Example: ids "a" and "b" give "a,b,".
            StringBuilder streamID = new StringBuilder();
            if (streamList != null) {
                for (Object zegoStreamInfo :
                        streamList) {
                    streamID.append(((ZegoStreamInfo) zegoStreamInfo).streamID).append(",");
                }
            }
            reportEvent("onStreamUpdated", "type:  " + type + " stream list: " + streamID + " roome id: " + roomId + " -- 流信息更新");
            if (streamList == null) {
                return;
            }
            // 2001: streams added, 2002: streams removed
            if (type == 2001) {
                for (Object element : streamList) {
                    ZegoStreamInfo info = (ZegoStreamInfo) element;
                    logMessage("onStreamUpdated add stream " + info.streamID);
                    if (!TextUtils.isEmpty(info.streamID)) {

                        EngineListener listener = getListener();
                        if (listener != null) {
                            String streamID1 = info.streamID;
                            Intrinsics.checkNotNullExpressionValue(streamID1, "info.streamID");
                            listener.onStreamState(streamID1, true);
                        }

                        String streamID2 = info.streamID;
                        Intrinsics.checkNotNullExpressionValue(streamID2, "info.streamID");
                        playStream(streamID2);
                    }
                }
            } else if (type == 2002) {
                // Removed streams are stopped and taken out of playingStreams, so the same id
                // added again later goes through startPlayingStream rather than updatePlayView.
                for (ZegoStreamInfo info : streamList) {
                    if (!TextUtils.isEmpty(info.streamID)) {
                        LiveRoomManager.getInstance(getApp()).getLiveRoom().stopPlayingStream(info.streamID);
                        EngineListener listener = getListener();
                        if (listener != null) {
                            String streamID1 = info.streamID;
                            Intrinsics.checkNotNullExpressionValue(streamID1, "info.streamID");
                            listener.onStreamState(streamID1, false);
                        }
                        playingStreams.remove(info.streamID);
                    }
                }
            }
        }

        @Override
        public void onNetworkQuality(String roomId, int txQuality, int rxQuality) {
        }

        @Override
        public void onRecvCustomCommand(String fromUserId, String fromUserName, String content, String roomId) {
            Intrinsics.checkNotNullParameter(fromUserId, "fromUserId");
            Intrinsics.checkNotNullParameter(fromUserName, "fromUserName");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(roomId, "roomId");
        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo info, String roomId) {
            StringBuilder append = new StringBuilder().append("onRoomInfoUpdated roomSessionID: ");
            // A null info yields an empty session id instead of throwing.
            String roomSessionId = info != null ? String.valueOf(info.roomSessionID) : "";
            reportEvent("onRoomInfoUpdated", append.append(roomSessionId).append(" ").append(roomId).append(" -- 房间信息更新").toString());
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomId) {
            Intrinsics.checkNotNullParameter(streamList, "streamList");
            Intrinsics.checkNotNullParameter(roomId, "roomId");
        }

        @Override
        public void onTokenWillExpired(String roomId, int remainTimeInSecond) {
            logEvent("token即将过期 onTokenWillExpired roomID: " + roomId + "   remainTimeInSecond: " + remainTimeInSecond);
        }
    }

    /**
     * Forwards publisher events. A new instance is made in each setupCallbacks call, which resets
     * both one-shot flags on every login.
     */
    private final class PublisherCallback implements IZegoLivePublisherCallback {
        /**
         * Set once the first nonzero video bitrate has been sent to the listener.
         */
        public boolean videoReported;
        /**
         * Set once the first nonzero audio bitrate has been sent to the listener.
         */
        public boolean audioReported;

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {
        }

        @Override
        public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality zegoStreamQuality) {
            Intrinsics.checkNotNullParameter(streamId, "streamId");
            Intrinsics.checkNotNullParameter(zegoStreamQuality, "zegoStreamQuality");
            getStatistics().publishQuality = zegoStreamQuality.quality;
            getStatistics().publishRtt = zegoStreamQuality.rtt;
            getStatistics().publishFps = zegoStreamQuality.vnetFps;
            getStatistics().publishKbps = zegoStreamQuality.vkbps;
            EngineListener listener = getListener();
            if (listener != null) {
                listener.onPlayQuality(streamId, getStatistics().playQuality, getStatistics().publishQuality, mapQualityCode(getStatistics().playQuality), mapQualityCode(getStatistics().publishQuality));
            }
            // report the first non-zero audio and video bitrate once each
            if (zegoStreamQuality.akbps > 0.0d && !audioReported) {
                audioReported = true;
                EngineListener listener2 = getListener();
                if (listener2 != null) {
                    listener2.onAudioBitrate(Double.valueOf(zegoStreamQuality.akbps));
                }
            }
            // Example: a first update with vkbps 0 sends nothing. A later update with vkbps 800
            // sends onVideoBitrate(800.0) and sets the flag, so later updates stay silent.
            if (zegoStreamQuality.vkbps > 0 && !videoReported) {
                videoReported = true;
                EngineListener listener3 = getListener();
                if (listener3 != null) {
                    listener3.onVideoBitrate(Double.valueOf(zegoStreamQuality.vkbps));
                }
            }
            EngineListener listener4 = getListener();
            if (listener4 != null) {
                listener4.onStatistics(getStatistics());
            }
        }

        @Override
        public void onCaptureAudioFirstFrame() {
            reportEvent("onCaptureAudioFirstFrame", "onCaptureAudioFirstFrame -- 采集音频的首帧通知");
        }

        @Override
        public void onCaptureVideoFirstFrame() {
            reportEvent("onCaptureVideoFirstFrame", "onCaptureVideoFirstFrame -- 采集视频的首帧通知");
        }

        @Override
        public void onPublishStateUpdate(int errorCode, String streamId, HashMap<String, Object> streamInfo) {
            Intrinsics.checkNotNullParameter(streamId, "streamId");
            Intrinsics.checkNotNullParameter(streamInfo, "streamInfo");
            reportEvent("onPublishStateUpdate", "stateCode is " + errorCode + " streamId is " + streamId + " -- 推流状态更新");
            if (errorCode != 0) {
                startPublishing();
            }
        }

        @Override
        public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
            Intrinsics.checkNotNullParameter(fromUserId, "fromUserId");
            Intrinsics.checkNotNullParameter(fromUserName, "fromUserName");
            Intrinsics.checkNotNullParameter(roomId, "roomId");
        }
    }

    /**
     * Reacts to the AV engine starting and stopping. loginRoom2 registers a new instance on every
     * login.
     */
    private final class AvEngineCallback implements IZegoAVEngineCallback {
        @Override
        public void onAVEngineStart() {
            logStatus("onAVEngineStart -- 音视频引擎开始时回调");
        }

        @Override
        public void onAVEngineStop() {
            logStatus("onAVEngineStop -- 音视频引擎停止时回调");
            LiveRoomManager instance = LiveRoomManager.getInstance(getApp());
            Intrinsics.checkNotNullExpressionValue(instance, "ZegoManager.getInstance(app)");
            if (instance.isSdkInitialized()) {
                LiveRoomManager.getInstance(getApp()).release();
            }
            reportEvent("init", "unInitSDK -- 反初始化sdk");
            EngineListener listener = ZegoLiveEngine.this.getListener();
            if (listener != null) {
                listener.onEngineStopped();
            }
            ZegoLiveRoom liveRoom = ZegoLiveEngine.this.liveRoom;
            if (liveRoom != null) {
                liveRoom.setZegoAVEngineCallback((IZegoAVEngineCallback) null);
            }
        }
    }

    /**
     * Forwards device errors and maps some codes to device actions.
     */
    private final class DeviceEventCallback implements IZegoDeviceEventCallback {
        @Override
        public void onDeviceError(String deviceName, int errorCode) {
            // The raw error always goes to onDeviceError first. The switch then maps codes to
            // onDeviceAction(1, x): -8, -7, -4, -2, -1, 0 and 2 give 256; -5 and 4 give 1024; -3
            // gives 512. Example: -3 leads to onDeviceAction(1, 512). Any other code produces no
            // action.
            logEvent("设备异常 zego， onDeviceError errorCode: " + errorCode + "  deviceName: " + deviceName + " ");
            EngineListener listener = getListener();
            if (listener != null) {
                listener.onDeviceError(errorCode, deviceName);
            }
            switch (errorCode) {
                case -8:
                case -7:
                    EngineListener listener2 = getListener();
                    if (listener2 != null) {
                        listener2.onDeviceAction(1, 256);
                        return;
                    }
                    break;
                case -5:
                case 4:
                    EngineListener listener3 = getListener();
                    if (listener3 != null) {
                        listener3.onDeviceAction(1, 1024);
                        return;
                    }
                    break;
                case -4:
                case -1:
                    EngineListener listener4 = getListener();
                    if (listener4 != null) {
                        listener4.onDeviceAction(1, 256);
                        return;
                    }
                    break;
                case -3:
                    EngineListener listener5 = getListener();
                    if (listener5 != null) {
                        listener5.onDeviceAction(1, 512);
                        return;
                    }
                    break;
                case -2:
                    EngineListener listener6 = getListener();
                    if (listener6 != null) {
                        listener6.onDeviceAction(1, 256);
                        return;
                    }
                    break;
                case 0:
                    EngineListener listener7 = getListener();
                    if (listener7 != null) {
                        listener7.onDeviceAction(1, 256);
                        return;
                    }
                    return;
                case 2:
                    EngineListener listener8 = getListener();
                    if (listener8 != null) {
                        listener8.onDeviceAction(1, 256);
                        return;
                    }
                    break;
            }
        }
    }


}
