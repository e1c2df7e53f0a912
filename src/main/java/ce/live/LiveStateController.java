package ce.live;

/**
 * What the live class page may do with the running live session.
 */
public interface LiveStateController {

    /** Leaves the room and releases the live engine. */
    void exitLive();
}
