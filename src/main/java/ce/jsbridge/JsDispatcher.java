package ce.jsbridge;

import android.webkit.JavascriptInterface;

import app.html.background.WebPageFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS interface object of a page (window.JsBridge): call(name, json, callbackId) runs the
 * handler added under that name on the UI thread, for pages that isUrlAllowed() accepts.
 */
public class JsDispatcher {
    public static final String NAME = "JsBridge";
    final WebPageFragment page;
    final Map<String, JsBridgeHandler> handlers = new HashMap<>();

    public JsDispatcher(WebPageFragment page) {
        this.page = page;
    }

    public void addHandler(JsBridgeHandler handler) {
        handler.attach(page.webView, page);
        handlers.put(handler.getName(), handler);
    }

    /** Adds the handlers of the page class's generated {@code <class>_JSGenerator}, if any. */
    @SuppressWarnings("unchecked")
    public void register(WebPageFragment target) {
        try {
            Class<?> generator = Class.forName(target.getClass().getName() + "_JSGenerator");
            ((JsGenerator<WebPageFragment>) generator.getDeclaredConstructor().newInstance())
                    .addJSHandlers(target, this);
        } catch (ClassNotFoundException e) {
            // the page has no generated handlers
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @JavascriptInterface
    public void call(String name, String data, String callbackId) {
        page.runOnUi(() -> {
            if (!page.isAllowed(page.webView.getUrl())) {
                return;
            }
            page.onJsFunction(name);
            JsBridgeHandler handler = handlers.get(name);
            if (handler != null) {
                handler.callbackId = callbackId;
                handler.handle(name, data);
            }
        });
    }
}
