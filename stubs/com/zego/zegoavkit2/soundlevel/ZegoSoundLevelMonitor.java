/*
 * Unlike the Zego SDK, which measures the audio, these levels come from
 * ZegoLiveRoom.currentSoundLevels and are only a fixed MediaRooms.SPEAKING_LEVEL or 0, chosen from
 * mic flags.
 */
package com.zego.zegoavkit2.soundlevel;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.List;

import standin.rtc.MediaRooms;

/**
 * Stand-in for the Zego SDK sound-level monitor: while started, reports every cycle the levels of
 * the logged-in room's capture and played streams (ZegoLiveRoom.currentSoundLevels), on the main
 * looper.
 */
public final class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();
    private int cycle = 200;
    private IZegoSoundLevelCallback callback;
    private boolean running;
    private final Runnable tick = this::report;

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public void setCycle(int cycleMs) {
        cycle = cycleMs;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (!running) {
            running = true;
            MediaRooms.MAIN.postDelayed(tick, cycle);
        }
    }

    public void stop() {
        running = false;
        MediaRooms.MAIN.removeCallbacks(tick);
    }

    private void report() {
        List<ZegoSoundLevelInfo> levels = ZegoLiveRoom.currentSoundLevels();
        IZegoSoundLevelCallback target = callback;
        if (target != null && !levels.isEmpty()) {
            target.onCaptureSoundLevelUpdate(levels.get(0));
            target.onSoundLevelUpdate(levels.subList(1, levels.size()).toArray(new ZegoSoundLevelInfo[0]));
        }
        MediaRooms.MAIN.postDelayed(tick, cycle);
    }
}
