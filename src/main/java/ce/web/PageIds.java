package ce.web;

/**
 * Names of pages that name themselves (WebPageFragment.getPageName()).
 */
public final class PageIds {
    public static final String LIVE_CLASS = "live_class";
}
