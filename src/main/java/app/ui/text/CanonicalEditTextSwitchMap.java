/*
 * Three static tables indexed by CanonicalEditText.Style ordinals, each mapping a style to a case
 * number for array-based branching. Slots left unassigned default to 0.
 */
package app.ui.text;

import com.velrator.base.view.text.CanonicalEditText;

public final class CanonicalEditTextSwitchMap {
    /**
     * SMALL, MEDIUM and LARGE get 1 to 3; AREA and any other style read 0 in this table.
     */
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a = new int[CanonicalEditText.Style.values().length];
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a$;
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a$$;

    static {
        $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a[CanonicalEditText.Style.SMALL.ordinal()] = 1;
        $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a[CanonicalEditText.Style.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a[CanonicalEditText.Style.LARGE.ordinal()] = 3;
        // The second and third tables each mark only AREA with 1, so a lookup there separates AREA
        // from every other style.
        $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a$ = new int[CanonicalEditText.Style.values().length];
        $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a$[CanonicalEditText.Style.AREA.ordinal()] = 1;
        $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a$$ = new int[CanonicalEditText.Style.values().length];
        $SwitchMap$com$velrator$base$view$text$CanonicalEditText$a$$[CanonicalEditText.Style.AREA.ordinal()] = 1;
    }
}
