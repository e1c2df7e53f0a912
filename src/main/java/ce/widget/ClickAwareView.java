package ce.widget;

/**
 * Marks a view that handles its own clicks, so containers don't add a click listener to it.
 */
public interface ClickAwareView {
}
