/*
 * Popup lifecycle constants: show and dismiss, plus the ongoing form of each.
 */
package ce.popup;

public enum  PopupPhase {
    Show,
    Showing,
    Dismiss,
    Dismissing
}
