/*
 * Callback type that reports a selected item by its integer id.
 */
package app.callback;

public interface IntListener extends BaseListener {
    void onSelected(int id);
}
