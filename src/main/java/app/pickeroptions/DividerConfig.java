package app.pickeroptions;

/**
 * Divider settings of a wheel picker's items. PickerConfig only holds it; no member is called yet.
 */
public interface DividerConfig {
}
