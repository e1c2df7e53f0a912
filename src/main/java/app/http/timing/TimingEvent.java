package app.http.timing;

/**
 * One timed phase of an HTTP call (e.g. "dns", "connect"), handed to TimingCallback when it
 * starts and when it ends.
 */
public class TimingEvent {
    public String name;
    public long startNanos;
    public long endNanos;
}
