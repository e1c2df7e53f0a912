/*
 * Marker interface with no methods; HealthManager implements it alongside HealthEventSink.
 */
package app.tallerio;

public interface HealthStatusSink {
}
