/*
 * Holds one process-wide ZegoLiveRoom and configures it. getInstance creates the manager lazily.
 * initSdk installs the SDK context, initialises with an app id and sign key, then applies echo
 * cancellation, gain and noise settings. Quality presets are three parallel arrays indexed by
 * qualityIndex and read by createAvConfig and getMinBitrate. release undoes initialisation.
 */
package app.livestream;

import android.app.Application;
import android.widget.Toast;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

public class LiveRoomManager {
    /**
     * Volatile so the double-checked locking in getInstance hands every thread a fully constructed
     * manager.
     */
    public static volatile LiveRoomManager instance;
    public boolean sdkInitialized = false;
    public ZegoLiveRoom liveRoom = null;
    public Application app;
    public boolean testEnv = false; // 是否启用测试环境
    public int qualityIndex = 1; // 就是视频质量参数，在音视频显示质量设定的配置
    /**
     * Entry i matches minBitrates[i] and resolutions[i]; index 0 is the smallest preset and 5 the
     * largest.
     */
    public final int[] videoBitrates = {300000, 350000, 600000, 1200000, 1500000, 3000000}; // 视频比特率
    public final int[] minBitrates = {60000, 70000, 120000, 240000, 300000, 600000}; // 最小比特率
    public final int[][] resolutions = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}}; // 宽高

    public long appId = 123456789L;
    public byte[] appSignKey = new byte[32]; // 应用签名
    public String logPath;
    public ZegoAvConfig avConfig; // 音视频配置文件

    public LiveRoomManager(Application app) {
        this.app = app;
        ZegoLiveRoom.setConfig("camera_orientation_mode=0");
        ZegoLiveRoom.setConfig("audio_profile=medium");
        liveRoom = new ZegoLiveRoom();
    }

    public static LiveRoomManager getInstance(Application app) {
        // Only the first call's app is kept; later calls return the existing manager whatever they
        // pass.
        if (instance == null) {
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new LiveRoomManager(app);
                }
            }
        }
        return instance;

    }

    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    public ZegoAvConfig createAvConfig(int qualityIndex) {
        if (qualityIndex == 0) {
            this.qualityIndex = 0;
        }
        ZegoAvConfig config = new ZegoAvConfig(2);
        // Dimensions and bitrate come from the stored qualityIndex: the default 1 gives 352x288 at
        // 350000 bps, and 0 gives 320x240 at 300000 bps.
        int width = resolutions[this.qualityIndex][0];
        int height = resolutions[this.qualityIndex][1];
        config.setVideoEncodeResolution(width, height); // 设置视频编码的分辨率
        config.setVideoCaptureResolution(width, height); // 设置视频采集分辨率
        config.setVideoFPS(15); // 设置视频采集帧率
        config.setVideoBitrate(videoBitrates[this.qualityIndex]); // 设置视频编码比特率
        this.avConfig = config;
        return avConfig;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setUser(String id, String name) {
        ZegoLiveRoom.setUser(id, name);
    }

    public final boolean initSdk(long appId, byte[] appSignKey, boolean useTestEnv) {
        configSdkContext(); // 设置ZegoLiveRoom所需的上下文信息
        ZegoLiveRoom.requireHardwareDecoder(true); // 支持创建硬解码
        ZegoLiveRoom.setAudioDeviceMode(5);
        // Reads the testEnv field, not the useTestEnv argument, so setTestEnv must run before
        // initSdk for the test flag to reach the SDK.
        if (testEnv) {
            ZegoLiveRoom.setTestEnv(true);
        }
        this.appId = appId;
        this.appSignKey = appSignKey;
        // Stored for isSdkInitialized; the audio settings below are applied whether or not this
        // succeeded.
        sdkInitialized = liveRoom.initSDK(appId, appSignKey); // 初始化 SDK

        // AEC
        liveRoom.enableAEC(true);
        liveRoom.setAECMode(0);
        // Auto gain control
        liveRoom.enableAGC(true);
        liveRoom.setPlayVolume(150);
        // Noise suppress
        liveRoom.enableNoiseSuppress(true);
        liveRoom.setNoiseSuppressMode(2);
        liveRoom.enableTransientNoiseSuppress(true);
        liveRoom.enableAECWhenHeadsetDetected(true);

        if (!sdkInitialized) {
            Toast.makeText(app, "Zego SDK初始化失败!", Toast.LENGTH_SHORT).show();
        } else if (useTestEnv) {
            avConfig = this.createAvConfig(0);
            liveRoom.setAVConfig(avConfig); // 设置音视频配置参数
        }
        return sdkInitialized;
    }

    public boolean initWithConfig(boolean useTestEnv) {
        // A non-positive id is replaced by 0 with a one-byte key; a positive id keeps the stored
        // key.
        if (appId <= 0) {
            appId = 0;
            appSignKey = new byte[] {1};
        }
        return initSdk(appId, appSignKey, useTestEnv);
    }

    public int getMinBitrate() {
        // Falls back to the first entry when the index is past the array end: index 1 gives 70000,
        // index 6 gives 60000.
        return minBitrates.length > qualityIndex ? minBitrates[qualityIndex] : minBitrates[0];
    }

    public void setTestEnv(boolean env) {
        testEnv = env;
    }

    public boolean initialize() {
        return this.initWithConfig(true);
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * 5 x 1024 x 1024 = 5,242,880 bytes, reported to the SDK as the log file size.
     */
    private static final long LOG_SIZE = 1024L * 1024 * 5;

    // 设置ZegoLiveRoom所需的上下文信息
    public final void configSdkContext() {
        // The getters read fields when the SDK calls them, so getLogPath returns whatever logPath
        // holds at that moment rather than a value captured here.
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {
            @Override
            public Application getAppContext() {
                return app;
            }

            @Override
            public String getSoFullPath() {
                return null;
            }

            @Override
            public IZegoLogHookCallback getLogHookCallback() {
                return null;
            }

            @Override
            public String getLogPath() {
                return logPath;
            }

            @Override
            public long getLogFileSize() {
                return LOG_SIZE;
            }

            @Override
            public String getSubLogFolder() {
                return null;
            }
        });
    }

    public void release() {
        // The flag is cleared so isSdkInitialized reports false; the ZegoLiveRoom object itself is
        // kept.
        liveRoom.unInitSDK();
        sdkInitialized = false;
    }
}
