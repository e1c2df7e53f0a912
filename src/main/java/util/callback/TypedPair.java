/*
 * Empty generic interface with two type parameters and no methods.
 */
package util.callback;

public interface TypedPair<T1, T2> {
}
