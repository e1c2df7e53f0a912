/*
 * Constants for where a popup is placed; no behaviour is attached to them.
 */
package ce.popup;

public enum  PopupAnchor {
    Center,
    Bottom,
    AttachView,
    ImageViewer,
    Position
}
