/*
 * Callback type that reports progress through a single integer code.
 */
package app.callback;

/**
 * 通过整型code回调结果的接口
 */

public interface CodeListener extends BaseListener {
    void onProgress(int code);
}
