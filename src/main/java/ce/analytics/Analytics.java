/*
 * Builds a page name from the context's simple class name and an index, so MainActivity with index
 * 2 becomes "MainActivity#2". Page views and events are sent to the Tracker singleton tagged with
 * that name.
 */
package ce.analytics;

import android.content.Context;

import app.upload.Tracker;
import ce.track.TrackParams;

import java.util.Map;

/**
 * Page and event analytics of one screen (context and index), passed on to the Tracker.
 */
public final class Analytics {
    private final String page;

    private Analytics(String page) {
        this.page = page;
    }

    public static Analytics get(Context context, int index) {
        return new Analytics(context.getClass().getSimpleName() + "#" + index);
    }

    public void trackPage() {
        Tracker.getInstance().trackPage(page);
    }

    public void logEvent(String category, String action, Map<?, ?> params) {
        TrackParams.Builder builder = TrackParams.Builder.create().put("page", page);
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                // Keys become strings through String.valueOf, so a null key becomes "null"; values
                // are passed on unchanged.
                builder.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        Tracker.getInstance().trackEvent(category, action, builder.build());
    }
}
