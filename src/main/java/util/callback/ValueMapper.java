/*
 * Single-argument function mapping a value of type T to R.
 */
package util.callback;

public interface ValueMapper<T, R> {
    R apply (T value);
}
