/*
 * Marker interface with no methods; HealthManager implements it.
 */
package app.tallerio;

public interface HealthEventSink {
}
