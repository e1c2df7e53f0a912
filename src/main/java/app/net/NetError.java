package app.net;

/**
 * Failure of a request: no answer (network, HTTP status, unreadable body) or a status code the
 * server put in the answer's response object. The code is the one passed on to the callbacks.
 */
public class NetError extends Exception {
    /** No answer could be had (no connection, timeout, cancelled). */
    public static final int NO_NETWORK = -1;
    /** The answer's body could not be read as the expected message. */
    public static final int PARSE_ERROR = -2;

    public final int code;

    public NetError(int code, String message) {
        super(message);
        this.code = code;
    }
}
