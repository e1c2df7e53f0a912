package app.share;

/**
 * State of a page's permission step: the permission last asked for and whether it is granted.
 */
public class ShareState {
    public String permission;
    public boolean granted;
}
