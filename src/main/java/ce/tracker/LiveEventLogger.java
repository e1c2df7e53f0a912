/*
 * log buffers timestamped lines in memory, and flushLogs appends them to a file named after type
 * and the static course id, either on demand or once 200 lines are pending. Periodic work runs as
 * named TimerTasks on one daemon timer. schedule replaces a task of the same name and stop cancels
 * it, so setting a course again restarts its heartbeat, stats and volume tasks. lines and tasks
 * are guarded by the instance lock.
 */
package ce.tracker;

import android.content.Context;
import android.media.AudioManager;

import app.upload.Tracker;
import ce.config.LocalConfigManager;
import ce.log.Logger;
import ce.track.TrackParams;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The classroom's event log: lines go to the system log and to a file under files/log that the
 * log upload sends to the log server; H5 events go to the tracker. Once a course is set it runs a
 * heartbeat (delay to the class server) and periodic stats and volume lines until stopped.
 */
public class LiveEventLogger {
    private static final String TAG = "LiveEventLogger";
    private static final long HEARTBEAT_MILLIS = 3000;
    private static final long REPORT_MILLIS = 60000;

    /** Reports the delay, in ms, of each heartbeat probe. */
    public interface DelayListener {
        void onDelay(long delay);
    }

    /** The course of the class being logged. */
    public static String currentCourseId = "";

    private final Context context;
    private final int type;
    private final List<String> lines = new ArrayList<>();
    private final Map<String, TimerTask> tasks = new HashMap<>();
    /**
     * One thread runs all tasks in turn, so a heartbeat probe, which waits up to 2 s, delays the
     * stats and volume lines.
     */
    private final Timer timer = new Timer(TAG, true);
    private DelayListener delayListener;
    /**
     * Counts every log call, the stats lines included, and is never reset.
     */
    private int eventCount;

    public static LiveEventLogger create(Context context, int type) {
        return new LiveEventLogger(context, type);
    }

    private LiveEventLogger(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setDelayListener(DelayListener listener) {
        delayListener = listener;
    }

    /** Starts logging the course, with its heartbeat, stats and volume lines. */
    public void setLiveOrderCourseId(String courseId) {
        // Static and read at flush time, so lines buffered before a course change go to the new
        // course's file.
        currentCourseId = courseId;
        log("course " + courseId);
        schedule("heartbeat", HEARTBEAT_MILLIS, () -> {
            PingTask ping = new PingTask(LocalConfigManager.getInstance().getHost(LocalConfigManager.ServerType.LIVE),
                    1, 2, new StringBuffer());
            PingRunner.run(ping);
            if (delayListener != null) {
                // One probe always runs, so the average is its connect time, or 2000 when there is
                // no answer; the cast drops the fraction.
                delayListener.onDelay((long) ping.getAverage());
            }
        });
        schedule("stats", REPORT_MILLIS, () -> log("stats events=" + eventCount));
        schedule("audio", REPORT_MILLIS, () -> {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            log("volume media=" + audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                    + " call=" + audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        });
    }

    public void setTeacherId(String teacherId) {
        log("teacher " + teacherId);
    }

    public synchronized void log(String message) {
        Logger.info(TAG, message);
        lines.add(System.currentTimeMillis() + " " + message);
        eventCount++;
        // If a flush leaves lines pending (no directory, or a write error), each later call tries
        // again.
        if (lines.size() >= 200) {
            flushLogs();
        }
    }

    public void logJsEvent(String event, String data) {
        log(event + " " + data);
    }

    public void trackH5(String eventCode, String actionCode, HashMap<String, String> params) {
        Tracker.getInstance().trackEvent(eventCode, actionCode, new TrackParams(params));
        log("h5 " + eventCode + " " + actionCode + " " + params);
    }

    public void reportPerformance(HashMap<String, Object> metric) {
        log("performance " + new JSONObject(metric));
    }

    public void stopHeartbeat() {
        stop("heartbeat");
    }

    public void stopStats() {
        stop("stats");
    }

    public void stopAudioMonitor() {
        stop("audio");
    }

    /** Appends the pending lines to the course's log file. */
    public synchronized void flushLogs() {
        File dir = new File(context.getFilesDir(), "log");
        if (lines.isEmpty() || !(dir.isDirectory() || dir.mkdirs())) {
            return;
        }
        // Opened in append mode; type 2 and course "c7" give live2_c7.log.
        try (Writer out = new FileWriter(new File(dir, "live" + type + "_" + currentCourseId + ".log"), true)) {
            for (String line : lines) {
                out.write(line + "\n");
            }
            // Cleared only after every line is written; after an error midway, the lines written
            // so far are written again next time.
            lines.clear();
        } catch (IOException e) {
            Logger.error(TAG, "log file not written: " + e.getMessage());
        }
    }

    private synchronized void schedule(String name, long period, Runnable work) {
        stop(name);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                work.run();
            }
        };
        tasks.put(name, task);
        // The first run comes one period after scheduling, and later runs follow at a fixed delay
        // from the previous one.
        timer.schedule(task, period, period);
    }

    private synchronized void stop(String name) {
        TimerTask task = tasks.remove(name);
        if (task != null) {
            // A run already under way is not interrupted; cancelling only prevents later runs.
            task.cancel();
        }
    }
}
