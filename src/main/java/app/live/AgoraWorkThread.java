/*
 * Runs an RTC engine on its own looper thread and routes engine operations through that thread.
 * run prepares the looper, builds the WorkHandler, creates the engine and sets ready before
 * looping. Most public methods first check whether they are already on this thread. If not, they
 * pack their arguments into a Message, post it and return, and the handler calls the same method
 * again on the worker, which then takes the direct path. Callers on other threads need run to have
 * started first, which waitForReady polls for, and exit2 tears down the engine and the looper on
 * the worker.
 */
package app.live;



import app.engine.LogSink;
import app.engine.EngineListener;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;


import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import static io.agora.rtc.Constants.CHANNEL_PROFILE_COMMUNICATION;

public class AgoraWorkThread extends Thread {

    public final Context context;
    public String logPath;
    public interface JoinFailListener {
        void onJoinFailed();
    }

    /**
     * Dispatches each posted message by its what code to the owner's method. obj is unpacked the
     * way each sender packed it: a String[] of channel and token with the uid in arg1 for join, a
     * bare channel String for leave, and Object[] arrays for config and video setup.
     */
    private static final class WorkHandler extends Handler {

        public AgoraWorkThread owner;

        public WorkHandler(AgoraWorkThread thread) {
            owner = thread;
        }

        public void detach() {
            owner = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // exit2 clears owner through detach, so anything still queued afterwards is ignored
            // instead of reaching a destroyed engine.
            if (owner == null) {
                return;
            }

            switch (msg.what) {

                case ACTION_WORKER_JOIN_CHANNEL: {
                    String[] data = (String[]) msg.obj;
                    owner.joinChannel2(data[0], msg.arg1, data[1]);
                }
                    break;

                case ACTION_WORKER_LEAVE_CHANNEL: {
                    owner.leaveChannel2((String) msg.obj);
                }
                    break;

                case ACTION_WORKER_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;
                    owner.configEngine2(
                            (VideoEncoderConfiguration.VideoDimensions) data[0],
                            (String) data[1],
                            (String) data[2]);
                }
                    break;

                case ACTION_WORKER_SETUP_LOCAL_VIDEO: {
                    Object[] data = (Object[]) msg.obj;
                    // The sender boxed the uid into the Object[], so this cast unboxes it back to
                    // int.
                    owner.setupLocalVideo((SurfaceView) data[0], (int) data[1]);
                }
                    break;

                case ACTION_WORKER_SETUP_REMOTE_VIDEO: {
                    Object[] data = (Object[]) msg.obj;
                    owner.setupRemoteVideo((SurfaceView) data[0], (int) data[1]);
                }
                    break;
                case ACTION_WORKER_START_LOCAL_VIDEO: {
                    owner.startLocalVideo();
                }
                    break;

                case ACTION_WORKER_STOP_LOCAL_VIDEO: {
                    owner.stopLocalVideo();
                }
                    break;
                case ACTION_WORKER_THREAD_QUIT_EXIT: {
                    // exit2 stored the callback on the calling thread before posting, so it is
                    // read back from the field here and passed in again.
                    owner.exit2(owner.getExitCallback(owner));
                }
                    break;
            }
        }
    }

    /**
     * Written by the worker in run and exit2 and polled from other threads by waitForReady, hence
     * volatile.
     */
    public volatile boolean ready;
    public LogSink logger;
    public String appId;
    public RtcEngine engine;
    public EngineConfig engineConfig;
    public final RtcEventHandler eventHandler;
    /**
     * Only assigned inside run, so it stays null until the thread has started running.
     */
    public WorkHandler handler;

    public JoinFailListener joinFailListener;

    public EngineListener exitCallback;

    public static EngineListener getExitCallback(AgoraWorkThread agoraWorkThread) {
        return agoraWorkThread.exitCallback;
    }

    public AgoraWorkThread(Context ctx, String path, JoinFailListener joinFailListener, LogSink logSink) {
        this.context = ctx;
        this.joinFailListener = joinFailListener;
        this.logger = logSink;
        engineConfig = new EngineConfig();
        // For example, path "/data/logs" gives "/data/logs/agoralog.txt". ensureEngine hands this
        // file to the engine when it creates it.
        logPath = path+ "/agoralog.txt";
        eventHandler = new RtcEventHandler(this.context, engineConfig, logSink);
    }

    public RtcEventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * ensureEngine creates the engine only once, so the app id must be set before the first
     * creation. Here creation may happen on the caller's thread rather than on the worker.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        ensureEngine();
    }

    public RtcEngine getEngine() {
        return engine;
    }

    // worker thread with new thread and engine called in this thread

    private static final int ACTION_WORKER_THREAD_QUIT_EXIT = 4112;
    private static final int ACTION_WORKER_JOIN_CHANNEL = 8208;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 8209;
    private static final int ACTION_WORKER_CONFIG_ENGINE = 8210;
    private static final int ACTION_WORKER_SETUP_LOCAL_VIDEO = 8212;
    private static final int ACTION_WORKER_SETUP_REMOTE_VIDEO = 8216;
    private static final int ACTION_WORKER_START_LOCAL_VIDEO = 8217;
    private static final int ACTION_WORKER_STOP_LOCAL_VIDEO = 8224;




    /**
     * Sleeps in 20 ms steps and logs each round until run has built the handler and the engine. An
     * interrupt is printed and the wait continues.
     */
    public final void waitForReady() {
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            logInfo("wait for " + AgoraWorkThread.class.getSimpleName());
        }
    }


    /**
     * Unlike the methods below, this calls the engine directly on the caller's thread with no hop
     * to the worker, and it needs the engine to exist already.
     */
    public void muteRemoteVideo(int uid, boolean mute){
        this.engine.muteRemoteVideoStream(uid, mute);
        logDebug("muteRemoteVideoStream " + uid + " muted: " + mute);
    }

    public final void setupRemoteVideo(SurfaceView surface, int uid) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = ACTION_WORKER_SETUP_REMOTE_VIDEO;
            msg.obj = new Object[]{surface, uid};
            handler.sendMessage(msg);
            return;
        }
        ensureEngine();
        engine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }


    public void startLocalVideo() {
        if (Thread.currentThread() != this) {
            logInfo("startPreview() - worker thread asynchronously ");
            Message msg = new Message();
            msg.what = ACTION_WORKER_START_LOCAL_VIDEO;
            handler.sendMessage(msg);
            return;
        }

            // With no engine nothing happens, whereas setupLocalVideo would create one.
            if(engine != null) {
                int isSetup = engine.startPreview();
                logInfo("setup local video, result : " + isSetup);
                engine.enableLocalVideo(true);
                logDebug("enableLocalVideo true");
            }
    }

    public void stopLocalVideo() {
        if (Thread.currentThread() != this) {
            logInfo("startPreview() - worker thread asynchronously ");
            Message msg = new Message();
            msg.what = ACTION_WORKER_STOP_LOCAL_VIDEO;
            handler.sendMessage(msg);
            return;
        }
        if(engine != null){
            engine.stopPreview();
            engine.enableLocalVideo(false);
            logDebug("enableLocalVideo false");
        }
    }


    /**
     * Calls the engine directly on whatever thread invokes it. leaveChannel2 uses it on the
     * worker.
     */
    public final void stopPreview() {
        RtcEngine rtcEngine = engine;
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
        }
    }


    public final void setupLocalVideo(SurfaceView surface, int uid) {
        if (Thread.currentThread() != this) {
            // uid is logged as an unsigned value
            logInfo("preview() - worker thread asynchronously " + surface + " " + (uid & 0xffffffffL));
            Message msg = new Message();
            msg.what = ACTION_WORKER_SETUP_LOCAL_VIDEO;
            msg.obj = new Object[]{surface, uid};
            handler.sendMessage(msg);
            return;
        }
        ensureEngine();

        engine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }


    /**
     * The callback is stored before the thread check so that the posted quit message can find it
     * through getExitCallback.
     */
    public final void exit2(EngineListener exitCallback) {
        this.exitCallback = exitCallback;
        if (Thread.currentThread() != this) {
            logInfo("exit() - exit app thread asynchronously");
            handler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT_EXIT);
            return;
        }
        ready = false;
        logInfo("exit() > start");
        // Quitting the looper ends Looper.loop in run once this message returns, so the thread
        // finishes after teardown.
        Looper.myLooper().quit();
        handler.detach();
        // Releases the engine instance. Clearing the field lets a later ensureEngine build a new
        // one.
        RtcEngine.destroy();
        engine = null;
        logInfo("exit() > end");
        if(this.exitCallback != null)
            this.exitCallback.onExit();
    }

    public final void configEngine2(VideoEncoderConfiguration.VideoDimensions dimensions, String encryptionKey, String encryptionMode) {
        if (Thread.currentThread() != this) {
            logInfo("configEngine() - worker thread asynchronously " + dimensions + " " + encryptionMode);
            Message msg = new Message();
            msg.what = ACTION_WORKER_CONFIG_ENGINE;
            msg.obj = new Object[]{dimensions, encryptionKey, encryptionMode};
            handler.sendMessage(msg);
            return;
        }
        ensureEngine();
        engineConfig.videoDimensions = dimensions;

        // Mode and key are applied only when a key is given. With an empty or null key the mode is
        // ignored and no encryption setting is made.
        if (!TextUtils.isEmpty(encryptionKey)) {
            engine.setEncryptionMode(encryptionMode);
            engine.setEncryptionSecret(encryptionKey);
        }

        engine.setAudioProfile(0, 3);
        // Video is encoded at the requested dimensions and 15 fps, with the orientation fixed to
        // landscape.
        engine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(dimensions, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE));
        logInfo("configEngine " + engineConfig.videoDimensions + " " + encryptionMode);
    }

    public final void joinChannel2(String channel, int uid, String token) {
        logInfo("call joinChannel" + channel + " " + uid + " -- 加入频道");

        if (Thread.currentThread() != this) {
            logInfo("joinChannel() - worker thread asynchronously " + channel + " " + uid);
            Message msg = new Message();
            msg.what = ACTION_WORKER_JOIN_CHANNEL;
            msg.obj = new String[]{channel, token};
            msg.arg1 = uid;
            handler.sendMessage(msg);
            return;
        }
        ensureEngine();
        // An empty or null token is passed to the engine as null.
        int result = engine.joinChannel(TextUtils.isEmpty(token) ? null : token, channel, "", uid);
        logDebug("joinChannel " + channel + " " + uid);
        // A negative result from joinChannel is reported to the listener, but the channel is still
        // recorded below and onChannelJoined still runs.
        if (result < 0 && joinFailListener != null) {
            joinFailListener.onJoinFailed();
        }
        engineConfig.channel = channel;
        onChannelJoined();
        logInfo("joinChannel " + channel + " " + uid);
    }

    public final void onChannelJoined() {
    }

    public final void leaveChannel2(String channel) {
        if (Thread.currentThread() != this) {
            logInfo("leaveChannel() - worker thread asynchronously " + channel);
            Message msg = new Message();
            msg.what = ACTION_WORKER_LEAVE_CHANNEL;
            msg.obj = channel;
            handler.sendMessage(msg);
            return;
        }


        if (engine != null) {
            engine.leaveChannel();
            // Re-applies the same parameter and video enable that ensureEngine sets at creation,
            // leaving the engine in that state for the next join.
            engine.setParameters("{\"rtc.force_unified_communication_mode\":true}");
            engine.enableVideo();
        }
        stopPreview();

        // Channel state is cleared even when no engine existed.
        engineConfig.reset();
        logInfo("leaveChannel " + channel);
    }

    @Override
    public void run() {
        logInfo("start to run");
        Looper.prepare();
        handler = new WorkHandler(this);
        ensureEngine();
        // ready is set only after the handler and the engine exist, which releases any callers
        // waiting in waitForReady.
        ready = true;
        engine.enableLastmileTest();
        Looper.loop();
    }

    public final RtcEngine ensureEngine() {
        if (engine == null) {
            try {
                engine = RtcEngine.create(context, appId, this.eventHandler.engineHandler);
                logDebug("RtcEngine.create -- 创建\u00a0RtcEngine\u00a0实例");
                engine.setLogFile(logPath);
            } catch (Exception e) {
                logDebug("RtcEngine.create exception ");
                logDebug(e.toString());
                e.printStackTrace();
            }
            // These settings run only when the engine is first created. Later calls return the
            // existing instance unchanged.
            engine.setChannelProfile(CHANNEL_PROFILE_COMMUNICATION);
            engine.setParameters("{\"rtc.force_unified_communication_mode\":true}");
            engine.enableVideo();
            engine.enableAudioVolumeIndication(100, 3, false);
        }
        return engine;
    }

    public final void logDebug(String s) {
        if (logger != null)
            logger.debug("ExampleLive AgoraWorkThread", s);
    }

    public final void logInfo(String s) {
        if (logger != null)
            logger.info("ExampleLive AgoraWorkThread", s);
    }
}
