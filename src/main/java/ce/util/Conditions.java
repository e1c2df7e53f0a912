package ce.util;

/**
 * Picks one of two values by a condition (used to write flags as 1/0).
 */
public final class Conditions {

    private Conditions() {
    }

    public static int select(boolean condition, int whenTrue, int whenFalse) {
        return condition ? whenTrue : whenFalse;
    }
}
