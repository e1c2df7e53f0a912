package ce.tracker;

/**
 * One delay measurement of a host (count probes, each waiting up to timeoutSeconds), run
 * by PingRunner; the probe lines go to output.
 */
public class PingTask {
    final String host;
    final int count;
    final int timeoutSeconds;
    final StringBuffer output;
    long totalMillis;
    int probes;

    public PingTask(String host, int count, int timeoutSeconds, StringBuffer output) {
        this.host = host;
        this.count = count;
        this.timeoutSeconds = timeoutSeconds;
        this.output = output;
    }

    /** Mean round trip in ms; a probe without answer counts as the full timeout; -1 before a run. */
    public double getAverage() {
        return probes == 0 ? -1 : (double) totalMillis / probes;
    }
}
