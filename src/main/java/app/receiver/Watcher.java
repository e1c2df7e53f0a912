/*
 * Marker interface with no methods that ReceiverWatcher implements.
 */
package app.receiver;

public interface Watcher {
}
