/*
 * Builds the dialog's content from the builder's parts. Each section type, in enum order, takes
 * the part the builder holds or a default one, is bound to the dialog through attach and is added
 * to a vertical panel. The panel becomes the content view, and getPart returns the part used for
 * each section.
 */
package ce.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ce.dialogpart.ConsoleView;
import ce.dialogpart.ContentView;
import ce.dialogpart.TitleView;
import ce.dialogpart.ViewPart;

import java.util.EnumMap;

/**
 * Dialog made of the builder's parts, stacked in a vertical panel: header, title, content and
 * console. The content view is set here, so a caller may still replace it before show().
 */
public class CommonDialog extends BuiltDialog {

    /**
     * Holds the parts actually placed in this dialog; a section skipped below has no entry, so
     * getPart returns null for it.
     */
    private final EnumMap<ViewPart.Type, ViewPart> parts = new EnumMap<>(ViewPart.Type.class);

    public CommonDialog(AlertDialogBuilder builder) {
        super(builder);
        Context context = builder.context;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // At least half the shorter screen side in either orientation, e.g. 540 px on a 1080 ×
        // 1920 display.
        panel.setMinimumWidth(Math.min(dm.widthPixels, dm.heightPixels) / 2);
        if (AlertDialogBuilder.useDefaultStyle) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(builder.cornerRadius);
            panel.setBackground(background);
            // Clipping to the rounded background keeps the parts' own backgrounds inside the
            // corners. The window background is made transparent so that only the panel shows.
            panel.setClipToOutline(true);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Enum order fixes the stacking: HEADER, TITLE, CONTENT, CONSOLE.
        for (ViewPart.Type type : ViewPart.Type.values()) {
            ViewPart part = builder.parts.get(type);
            if (part == null) {
                part = defaultPart(context, type);
            }
            // Only HEADER has no default, so without setCloseView there is no header.
            if (part == null) {
                continue;
            }
            parts.put(type, part);
            // attach runs before the part is added, so the part can fill its views and set its
            // visibility from the builder first.
            part.attach(this, builder);
            ViewGroup parent = panel;
            if (builder.customContent != null && (type == ViewPart.Type.TITLE || type == ViewPart.Type.CONTENT)) {
                parent = builder.customContent;
                // The custom layout is added to the panel once, at the place of the first of TITLE
                // or CONTENT. This check stops the second one from adding it again, which the view
                // system would reject because the layout already has a parent.
                if (parent.getParent() == null) {
                    panel.addView(parent);
                }
            }
            parent.addView(part);
        }
        setContentView(panel);
    }

    private static ViewPart defaultPart(Context context, ViewPart.Type type) {
        switch (type) {
            case TITLE:
                return new TitleView(context);
            case CONTENT:
                return new ContentView(context);
            case CONSOLE:
                return new ConsoleView(context);
            default:
                return null;
        }
    }

    public ViewPart getPart(ViewPart.Type type) {
        return parts.get(type);
    }
}
