/*
 * Constants naming the four sides of a rectangle, with no behaviour.
 */
package ce.popup;

public enum  PopupEdge {
    Left,
    Right,
    Top,
    Bottom
}
