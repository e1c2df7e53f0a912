/*
 * No-argument, no-result callback that runs one action when invoked.
 */
package util.callback;

public interface Task {
    void run ();
}
