/*
 * Callback type for a confirmation that carries no value.
 */
package app.callback;

/**
 * 没返回值的回调
 */

public interface VoidListener extends BaseListener{
    void onConfirm();
}
