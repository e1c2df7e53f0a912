package app.pickeroptions;

/**
 * Decoration settings of a wheel picker (background, shadows). PickerConfig only holds it; no member is called yet.
 */
public interface DecorationConfig {
}
