package app.pickeroptions;

/**
 * Receiver of a wheel picker's selection. PickerConfig only holds it; no member is called yet.
 */
public interface SelectListener {
}
