package ce.tip;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

/**
 * Bubble below an anchor view with a network-quality message that can be updated while shown.
 */
public class SignalTip extends NoInternetTip {

    public void show(Context context, FrameLayout root, View anchor, String text, Function0<?> onClose) {
        showText(context, root, anchor, text, onClose);
    }

    public void updateText(String text) {
        if (tipView != null) {
            tipView.setText(text);
        }
    }
}
