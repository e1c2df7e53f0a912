package app.ui.text;

import com.velrator.base.view.text.CanonicalButton;

public final class CanonicalButtonSwitchMap {
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalButton$c = new int[CanonicalButton.Size.values().length];
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalButton$c$;
    public static final int[] $SwitchMap$com$velrator$base$view$text$CanonicalButton$a;

    static {
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.Size.BOTTOM.ordinal()] = 1;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.Size.LARGE.ordinal()] = 2;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.Size.MIDDLE.ordinal()] = 3;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.Size.NORMAL.ordinal()] = 4;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.Size.SMALL.ordinal()] = 5;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c[CanonicalButton.Size.MINI.ordinal()] = 6;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c$ = new int[CanonicalButton.Size.values().length];
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c$[CanonicalButton.Size.BOTTOM.ordinal()] = 1;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$c$[CanonicalButton.Size.LARGE.ordinal()] = 2;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a = new int[CanonicalButton.Style.values().length];
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a[CanonicalButton.Style.NORMAL.ordinal()] = 1;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a[CanonicalButton.Style.PAY.ordinal()] = 2;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a[CanonicalButton.Style.BORDER.ordinal()] = 3;
        $SwitchMap$com$velrator$base$view$text$CanonicalButton$a[CanonicalButton.Style.BORDER_GRAY.ordinal()] = 4;
    }
}
