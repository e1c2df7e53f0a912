/*
 * Interface with no members, so implementing it adds no methods.
 */
package app.rx;

public interface SubscriptionMarker {
}
