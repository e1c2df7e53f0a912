/*
 * Empty marker interface that the callback interfaces in this package extend as a common type.
 */
package app.callback;

public interface BaseListener {
}
