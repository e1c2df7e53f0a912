/*
 * Integer constants for three UI states: idle 0, active 1, done 2.
 */
package app.html.background;

public final class UiStates {
    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_DONE = 2;

    public UiStates() {
    }
}
