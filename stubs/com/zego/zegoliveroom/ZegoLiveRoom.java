package com.zego.zegoliveroom;

import android.app.Application;
import android.view.View;

import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.rtc.MediaRooms;

/**
 * Stand-in for the Zego LiveRoom SDK on top of the in-process media rooms (standin.rtc.MediaRooms):
 * logs into a room, publishes the local stream there, puts a frame of each played stream that is
 * published into its view, and reports qualities from its own state. Callbacks run on the main
 * looper.
 */
public final class ZegoLiveRoom implements MediaRooms.Watcher {
    private static final Map<String, String> CONFIG = new HashMap<>();
    private static SDKContextEx sdkContext;
    private static String userId = "";
    private static long playCycle = 3000;
    private static long publishCycle = 3000;
    private static long sessions;
    private static ZegoLiveRoom active;

    private final Map<String, Object> settings = new HashMap<>();
    private final Map<String, View> plays = new LinkedHashMap<>();
    private final Set<String> started = new HashSet<>();
    private final Set<String> videoOff = new HashSet<>();
    private final Set<String> framed = new HashSet<>();
    private final Runnable qualityTick = this::reportQuality;
    private boolean initialized;
    private boolean micOn = true;
    private boolean cameraOn = true;
    private boolean previewing;
    private String roomId;
    private String publishing;
    private View previewView;
    private ZegoAvConfig avConfig = new ZegoAvConfig(0);
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback2 playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoDeviceEventCallback deviceCallback;
    private IZegoAVEngineCallback avEngineCallback;

    /** What the SDK asks the app for before initSDK. */
    public interface SDKContextEx {
        Application getAppContext();

        String getSoFullPath();

        IZegoLogHookCallback getLogHookCallback();

        String getLogPath();

        long getLogFileSize();

        String getSubLogFolder();
    }

    /** Takes a "key=value" setting. */
    public static void setConfig(String config) {
        int eq = config.indexOf('=');
        CONFIG.put(eq < 0 ? config : config.substring(0, eq), eq < 0 ? "" : config.substring(eq + 1));
    }

    public static void setUser(String id, String name) {
        userId = id;
        CONFIG.put("user_name", name);
    }

    public static void requireHardwareDecoder(boolean required) {
        CONFIG.put("hardware_decoder", String.valueOf(required));
    }

    public static void setAudioDeviceMode(int mode) {
        CONFIG.put("audio_device_mode", String.valueOf(mode));
    }

    public static void setTestEnv(boolean testEnv) {
        CONFIG.put("test_env", String.valueOf(testEnv));
    }

    public static void setSDKContext(SDKContextEx context) {
        sdkContext = context;
    }

    public static void setPlayQualityMonitorCycle(long cycleMs) {
        playCycle = cycleMs;
    }

    public static void setPublishQualityMonitorCycle(long cycleMs) {
        publishCycle = cycleMs;
    }

    /** Stand-in only: the capture level of the logged-in room first, then each played stream's. */
    public static List<ZegoSoundLevelInfo> currentSoundLevels() {
        List<ZegoSoundLevelInfo> levels = new ArrayList<>();
        ZegoLiveRoom room = active;
        if (room != null) {
            boolean capturing = room.micOn && (room.previewing || room.publishing != null);
            levels.add(new ZegoSoundLevelInfo(room.publishing == null ? "" : room.publishing,
                    capturing ? MediaRooms.SPEAKING_LEVEL : 0));
            for (String id : room.started) {
                MediaRooms.Stream stream = MediaRooms.find(id);
                levels.add(new ZegoSoundLevelInfo(id, stream != null && stream.micOn ? MediaRooms.SPEAKING_LEVEL : 0));
            }
        }
        return levels;
    }

    /** Needs the app context from setSDKContext. */
    public boolean initSDK(long appId, byte[] appSign) {
        // appId is ignored and appSign is only checked for null, while the Zego SDK authenticates
        // both, so a sign the real SDK would reject initializes here.
        initialized = sdkContext != null && sdkContext.getAppContext() != null && appSign != null;
        return initialized;
    }

    public void unInitSDK() {
        leave();
        initialized = false;
    }

    /**
     * This setter and the other audio and video setters below only record a value in settings,
     * which nothing in this stub reads; no audio or video processing changes, unlike in the Zego
     * SDK.
     */
    public void enableAEC(boolean enable) {
        settings.put("aec", enable);
    }

    public void setAECMode(int mode) {
        settings.put("aec_mode", mode);
    }

    public void enableAGC(boolean enable) {
        settings.put("agc", enable);
    }

    public void setPlayVolume(int volume) {
        settings.put("play_volume", volume);
    }

    public void enableNoiseSuppress(boolean enable) {
        settings.put("ns", enable);
    }

    public void setNoiseSuppressMode(int mode) {
        settings.put("ns_mode", mode);
    }

    public void enableTransientNoiseSuppress(boolean enable) {
        settings.put("transient_ns", enable);
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
        settings.put("aec_headset", enable);
    }

    public void setLatencyMode(int mode) {
        settings.put("latency_mode", mode);
    }

    public void setPreviewViewMode(int mode) {
        settings.put("preview_mode", mode);
    }

    public void enableTrafficControl(int properties, boolean enable) {
        settings.put("traffic_control", enable ? properties : 0);
    }

    /**
     * The mode argument is ignored and the bitrate is only stored, whereas in the Zego SDK the
     * mode sets how video that falls below this bitrate is treated.
     */
    public void setMinVideoBitrateForTrafficControl(int bitrate, int mode) {
        settings.put("min_bitrate", bitrate);
    }

    public void setAVConfig(ZegoAvConfig config) {
        avConfig = config;
    }

    /** Logs in after initSDK; the completion lists the streams other users publish there. */
    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        // The role argument is ignored; the Zego SDK uses it to log the user in as anchor or
        // audience.
        if (!initialized || roomId == null) {
            return false;
        }
        leave();
        this.roomId = roomId;
        active = this;
        MediaRooms.watch(roomId, this);
        List<ZegoStreamInfo> list = new ArrayList<>();
        for (MediaRooms.Stream stream : MediaRooms.inRoom(roomId)) {
            list.add(info(stream.streamId));
        }
        ZegoRoomInfo roomInfo = new ZegoRoomInfo(++sessions);
        MediaRooms.MAIN.post(() -> {
            if (avEngineCallback != null) {
                avEngineCallback.onAVEngineStart();
            }
            callback.onLoginCompletion(0, list.toArray(new ZegoStreamInfo[0]));
            if (roomCallback != null) {
                roomCallback.onRoomInfoUpdated(roomInfo, roomId);
            }
        });
        // Play and publish qualities are both reported on the shorter of the two cycles, where the
        // Zego SDK times each on its own cycle; with the defaults both cycles are 3000 ms.
        MediaRooms.MAIN.postDelayed(qualityTick, Math.min(playCycle, publishCycle));
        return true;
    }

    /** Leaves the room; the audio/video engine stops with it. */
    public boolean logoutRoom() {
        if (roomId == null) {
            return false;
        }
        leave();
        IZegoAVEngineCallback callback = avEngineCallback;
        if (callback != null) {
            MediaRooms.MAIN.post(callback::onAVEngineStop);
        }
        return true;
    }

    public void enableMic(boolean enable) {
        micOn = enable;
        MediaRooms.Stream stream = publishing == null ? null : MediaRooms.find(publishing);
        if (stream != null) {
            stream.micOn = enable;
        }
    }

    public void enableCamera(boolean enable) {
        cameraOn = enable;
        showPreview();
    }

    public void setPreviewView(View view) {
        if (previewView != null && previewView != view) {
            MediaRooms.clear(previewView);
        }
        previewView = view;
        showPreview();
    }

    public void startPreview() {
        previewing = true;
        showPreview();
        MediaRooms.MAIN.post(() -> {
            if (publisherCallback != null && cameraOn) {
                publisherCallback.onCaptureVideoFirstFrame();
            }
            if (publisherCallback != null && micOn) {
                publisherCallback.onCaptureAudioFirstFrame();
            }
        });
    }

    public void stopPreview() {
        previewing = false;
        showPreview();
    }

    /** Publishes the local capture into the logged-in room. */
    public boolean startPublishing(String streamId, String title, int flag) {
        // title and flag are ignored, while the Zego SDK uses the flag to choose the publishing
        // mode.
        if (roomId == null || streamId == null) {
            return false;
        }
        stopPublishing();
        publishing = streamId;
        MediaRooms.Stream stream = MediaRooms.announce(roomId, streamId, userId);
        stream.micOn = micOn;
        stream.videoKbps = cameraOn ? avConfig.bitrate / 1000 : 0;
        MediaRooms.MAIN.post(() -> {
            if (publisherCallback != null) {
                publisherCallback.onPublishStateUpdate(0, streamId, new HashMap<>());
            }
        });
        return true;
    }

    public void stopPublishing() {
        if (publishing != null) {
            MediaRooms.withdraw(publishing);
            publishing = null;
        }
    }

    /** Plays the stream into view once it is published (at once when it already is). */
    public boolean startPlayingStream(String streamId, View view) {
        updatePlayView(streamId, view);
        if (MediaRooms.find(streamId) != null) {
            MediaRooms.MAIN.post(() -> startPlay(streamId));
        }
        return true;
    }

    public void stopPlayingStream(String streamId) {
        View view = plays.remove(streamId);
        started.remove(streamId);
        framed.remove(streamId);
        if (view != null) {
            MediaRooms.clear(view);
        }
    }

    public void updatePlayView(String streamId, View view) {
        View old = plays.put(streamId, view);
        if (old != null && old != view) {
            MediaRooms.clear(old);
        }
        showPlay(streamId);
    }

    public void activateVideoPlayStream(String streamId, boolean active) {
        if (active) {
            videoOff.remove(streamId);
        } else {
            videoOff.add(streamId);
        }
        showPlay(streamId);
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback2 callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    /** Kept for device errors; the stand-in has no capture device that can fail. */
    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceCallback = callback;
    }

    public void setZegoAVEngineCallback(IZegoAVEngineCallback callback) {
        avEngineCallback = callback;
    }

    @Override
    public void onStream(MediaRooms.Stream stream, boolean published) {
        String id = stream.streamId;
        if (id.equals(publishing) || !stream.roomId.equals(roomId)) {
            return;
        }
        if (roomCallback != null) {
            roomCallback.onStreamUpdated(published ? 2001 : 2002, new ZegoStreamInfo[] {info(id)}, roomId);
        }
        if (published && plays.containsKey(id)) {
            startPlay(id);
        } else if (!published && started.remove(id)) {
            framed.remove(id);
            showPlay(id);
        }
    }

    private void startPlay(String streamId) {
        if (!plays.containsKey(streamId) || MediaRooms.find(streamId) == null || !started.add(streamId)) {
            return;
        }
        if (playerCallback != null) {
            playerCallback.onPlayStateUpdate(0, streamId);
            playerCallback.onRecvRemoteAudioFirstFrame(streamId);
        }
        showPlay(streamId);
    }

    /** Draws the stream's frame while it plays with video; the first frame is reported once. */
    private void showPlay(String streamId) {
        View view = plays.get(streamId);
        if (view == null) {
            return;
        }
        if (!started.contains(streamId) || videoOff.contains(streamId)) {
            MediaRooms.clear(view);
            return;
        }
        MediaRooms.show(view, streamId);
        if (framed.add(streamId) && playerCallback != null) {
            playerCallback.onRecvRemoteVideoFirstFrame(streamId);
            playerCallback.onRenderRemoteVideoFirstFrame(streamId);
        }
    }

    private void showPreview() {
        if (previewView != null) {
            if (previewing && cameraOn) {
                MediaRooms.show(previewView, "local:" + userId);
            } else {
                MediaRooms.clear(previewView);
            }
        }
    }

    private void reportQuality() {
        if (roomId == null) {
            return;
        }
        for (String id : new ArrayList<>(started)) {
            boolean video = plays.get(id) != null && !videoOff.contains(id);
            showPlay(id);
            ZegoPlayStreamQuality quality = new ZegoPlayStreamQuality();
            // This is not a measured rate: a played stream with a view and video on reports one
            // frame per cycle, for example 1000 / 3000 ms ≈ 0.33 fps, and every other quality
            // field keeps its default.
            quality.vnetFps = video ? 1000.0 / playCycle : 0;
            if (playerCallback != null) {
                playerCallback.onPlayQualityUpdate(id, quality);
            }
        }
        if (publishing != null && publisherCallback != null) {
            ZegoPublishStreamQuality quality = new ZegoPublishStreamQuality();
            boolean video = cameraOn && previewing;
            // These values echo the AV config instead of measuring the stream; for example, a
            // bitrate of 1200000 reports 1200 kbps while the camera is on and previewing.
            quality.vnetFps = video ? avConfig.fps : 0;
            quality.vkbps = video ? avConfig.bitrate / 1000.0 : 0;
            quality.akbps = micOn ? MediaRooms.AUDIO_KBPS : 0;
            publisherCallback.onPublishQualityUpdate(publishing, quality);
        }
        MediaRooms.MAIN.postDelayed(qualityTick, Math.min(playCycle, publishCycle));
    }

    private void leave() {
        stopPublishing();
        for (View view : plays.values()) {
            if (view != null) {
                MediaRooms.clear(view);
            }
        }
        plays.clear();
        started.clear();
        framed.clear();
        MediaRooms.unwatch(this);
        MediaRooms.MAIN.removeCallbacks(qualityTick);
        roomId = null;
        if (active == this) {
            active = null;
        }
    }

    private static ZegoStreamInfo info(String streamId) {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = streamId;
        return info;
    }
}
