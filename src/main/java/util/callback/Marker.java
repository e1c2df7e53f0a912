/*
 * Empty interface declaring no methods, usable only as a type tag.
 */
package util.callback;

public interface Marker {
}
