package ce.web;

import android.webkit.JavascriptInterface;

/**
 * JS interface (window.JSManager) through which pages ask for native data by key, e.g.
 * "userinfo" or "locationinfo"; the application supplies the answers.
 */
public final class JSManager {
    public static final JSManager INSTANCE = new JSManager();
    public static final String NAME = "JSManager";
    CustomerGetter customerGetter;

    public void setCustomerGetter(CustomerGetter customerGetter) {
        this.customerGetter = customerGetter;
    }

    @JavascriptInterface
    public String get(String key) {
        return customerGetter.get(key);
    }

    /** Answers a page's request for the data under a key, as a JSON string. */
    public interface CustomerGetter {
        String get(String key);
    }
}
