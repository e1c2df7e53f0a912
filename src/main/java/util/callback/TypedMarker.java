/*
 * Empty generic interface; its type parameter T carries no members.
 */
package util.callback;

public interface TypedMarker<T> {
}
