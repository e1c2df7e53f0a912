package app.report;

import app.upload.Tracker;
import ce.stats.StatsSdk;

import com.velrator.base.BaseApplication;

/**
 * Statistics reporting, started once the privacy agreement is stored: switches the stats SDK on
 * or off and sends the events the Tracker has collected.
 */
public final class StatReporter {

    private StatReporter() {
    }

    public static void start(boolean enabled) {
        StatsSdk.setEnabled(BaseApplication.getCtx(), enabled);
    }

    public static void flush() {
        Tracker.getInstance().upload();
    }
}
