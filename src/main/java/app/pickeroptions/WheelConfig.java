package app.pickeroptions;

/**
 * Wheel settings of a picker (item count, cycling, spacing). PickerConfig only holds it; no member is called yet.
 */
public interface WheelConfig {
}
