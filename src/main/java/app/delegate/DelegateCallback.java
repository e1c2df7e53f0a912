package app.delegate;

/**
 * Receives the result of a request a screen started on behalf of a page (see DelegateActivity).
 */
public interface DelegateCallback {
    void dispatchResult(int requestCode);

    void dispatchResult(int requestCode, int resultCode);
}
