package app.tracker;

import app.upload.Tracker;

/**
 * Page views of one screen: each attach() is one view, tracked under the page name.
 */
public class PageTracker {
    public final String page;
    public int views;

    public PageTracker(String page) {
        this.page = page;
    }

    void attach() {
        views++;
        Tracker.getInstance().enterPage(page);
    }
}
