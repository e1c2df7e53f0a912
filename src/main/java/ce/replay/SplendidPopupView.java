/*
 * Builds a vertical, centred column of three white text options over a dark background and passes
 * each tap to one Listener method. Only the middle option changes: showWithNext and
 * showWithoutNext show or remove it.
 */
package ce.replay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrator.online.studentpad.R;

/**
 * The replay's end-of-moment panel: watch again (first option), next moment (second option, only
 * when there is one) and exit.
 */
public class SplendidPopupView extends LinearLayout {

    public interface Listener {
        void onFirstOptionClick();

        void onSecondOptionClick();

        void onExitClick();
    }

    /**
     * Has to be set before any option can be tapped, since the click handlers call it without a
     * null check.
     */
    private Listener listener;
    /**
     * The one option kept in a field, so its visibility can be switched; the other two are always
     * shown.
     */
    private final TextView next;

    public SplendidPopupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        // Options are added top to bottom in this order, so the first and second Listener methods
        // match the first and second rows.
        addOption("Watch again").setOnClickListener(v -> listener.onFirstOptionClick());
        next = addOption("Next");
        next.setOnClickListener(v -> listener.onSecondOptionClick());
        addOption(context.getString(R.string.exit)).setOnClickListener(v -> listener.onExitClick());
    }

    private TextView addOption(String text) {
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setTextColor(Color.WHITE);
        option.setGravity(Gravity.CENTER);
        // Padding is given in pixels, so its size on screen depends on the screen density.
        option.setPadding(0, 24, 0, 24);
        addView(option, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return option;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showWithNext() {
        next.setVisibility(VISIBLE);
    }

    public void showWithoutNext() {
        next.setVisibility(GONE);
    }
}
