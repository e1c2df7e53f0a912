package common.anr;

/**
 * An "application not responding" stop of the app, reported like a caught exception.
 */
public class AnrEvent extends Exception {

    public AnrEvent(String message) {
        super(message);
    }
}
