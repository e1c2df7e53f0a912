package app.common;

/**
 * A failed API call as an exception: its error code, and the message to show followed by the
 * network error's detail when there is one.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message, String detail) {
        super(detail == null ? message : message + " (" + detail + ")");
        this.code = code;
    }
}
