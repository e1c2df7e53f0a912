/*
 * Open and close states, plus their in-progress forms, as plain constants.
 */
package ce.popup;

public enum PopupState {
    Open,
    Close,
    Opening,
    Closing
}
