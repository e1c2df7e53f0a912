package app.pickeroptions;

/**
 * Source of the texts that a wheel picker's items show. PickerConfig only holds it; no member is called yet.
 */
public interface TextProvider {
}
