package app.callback;

import android.view.View;

/**
 * Click listener the bindings attach to their views: hands each click, with the source id the
 * binding gave this listener, back to the binding.
 */
public final class BindingClickListener implements View.OnClickListener {

    /** A binding that takes the clicks of its views by source id. */
    public interface ClickBindingHost {
        void onClick(int sourceId, View view);
    }

    private final ClickBindingHost host;
    private final int sourceId;

    public BindingClickListener(ClickBindingHost host, int sourceId) {
        this.host = host;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        host.onClick(sourceId, view);
    }
}
