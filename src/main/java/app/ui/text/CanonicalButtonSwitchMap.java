/*
 * Holds three static tables indexed by an enum constant's ordinal, each giving a small case number
 * for that constant, so code can branch on CanonicalButton.SizeType or FilledType with an array
 * lookup. Each table is sized to its enum's constant count when the class loads. Any slot not
 * assigned in the static block reads as 0.
 */
package app.ui.text;

import com.velrator.base.view.text.CanonicalButton;

public final class CanonicalButtonSwitchMap {
    /**
     * The six SizeType constants listed below get 1 to 6; for example, MIDDLE's slot holds 3.
     */
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalButton$c = new int[CanonicalButton.SizeType.values().length];
    /**
     * Only BOTTOM (1) and LARGE (2) are set here; every other SizeType slot stays 0, which matches
     * no assigned case.
     */
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalButton$c$;
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalButton$a;

    static {
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.SizeType.BOTTOM.ordinal()] = 1;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.SizeType.LARGE.ordinal()] = 2;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.SizeType.MIDDLE.ordinal()] = 3;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.SizeType.NORMAL.ordinal()] = 4;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.SizeType.SMALL.ordinal()] = 5;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.SizeType.MINI.ordinal()] = 6;
        // A separate array from the first table, so the same ordinal can carry different numbers
        // in each.
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c$ = new int[CanonicalButton.SizeType.values().length];
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c$[CanonicalButton.SizeType.BOTTOM.ordinal()] = 1;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c$[CanonicalButton.SizeType.LARGE.ordinal()] = 2;
        // The four FilledType constants listed below get 1 to 4 by their order in the block.
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a = new int[CanonicalButton.FilledType.values().length];
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a[CanonicalButton.FilledType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a[CanonicalButton.FilledType.PAY.ordinal()] = 2;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a[CanonicalButton.FilledType.BORDER.ordinal()] = 3;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a[CanonicalButton.FilledType.BORDER_GRAY.ordinal()] = 4;
    }
}
