package ce.jsbridge;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.html.background.WebPageFragment;

import com.velrator.base.view.html.BaseJSWebView;

/**
 * A function the H5 page can call through the bridge: getName() is the name the page uses,
 * handle() gets the call's JSON data. callbackId is the page's callback for the answer.
 */
public abstract class JsBridgeHandler {
    public BaseJSWebView webView;
    public WebPageFragment host;
    public String callbackId;

    public abstract String getName();

    /** Binds the handler to the page it serves; called when it is added to a JsDispatcher. */
    public void attach(BaseJSWebView webView, WebPageFragment host) {
        this.webView = webView;
        this.host = host;
    }

    /** Logs the call; subclasses do the work after calling super. */
    public void handle(String name, String data) {
        Log.d("JsBridge", name + " " + data);
    }

    public FragmentActivity getActivity() {
        return host.getActivity();
    }
}
