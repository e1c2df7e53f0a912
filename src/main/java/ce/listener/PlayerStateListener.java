package ce.listener;

/**
 * Hears a replay player: its state (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed, 6 buffering, 7 buffered) and its buffering progress in percent.
 */
public interface PlayerStateListener {
    void onStateChanged(int state);

    void onProgressChanged(int percent);
}
