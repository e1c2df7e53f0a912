package app.text;

/**
 * Told when input was cut at its length limit.
 */
public interface LimitListener {
    void onLimitReached();
}
