/*
 * Pair of hooks notified when a TimingEvent starts and when it ends.
 */
package app.http.timing;

public interface TimingCallback {
    void start(TimingEvent event);

    void end(TimingEvent event);
}
