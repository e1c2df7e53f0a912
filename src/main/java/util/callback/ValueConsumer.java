/*
 * Callback that takes one value of type T and returns nothing.
 */
package util.callback;

public interface ValueConsumer<T> {
    void accept (T value);
}
