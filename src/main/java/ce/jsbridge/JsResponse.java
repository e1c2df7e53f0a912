/*
 * Collects a method name, status, data and an optional callback id through setters, which may run
 * in any order, and then builds and runs one script in the web view. send() clears nothing, so
 * calling it again repeats the same call with the current values. Unset fields stay null.
 */
package ce.jsbridge;

import android.text.TextUtils;

import app.html.background.WebPageFragment;

import com.velrator.base.view.html.BaseJSWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * An answer or event for the page: send() calls window[callbackId, or else method] with
 * {"method", "status", "data"} in the page's web view.
 */
public class JsResponse {
    final BaseJSWebView webView;
    String method;
    String data;
    String status;
    String callbackId;

    /**
     * The page's web view is read once, here, so the response keeps that view even if page.webView
     * is later replaced.
     */
    public JsResponse(WebPageFragment page) {
        this(page.webView);
    }

    public JsResponse(BaseJSWebView webView) {
        this.webView = webView;
    }

    public void setMethod(String method, String data) {
        this.method = method;
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void send() {
        Map<String, String> answer = new HashMap<>();
        answer.put("method", method);
        answer.put("status", status);
        answer.put("data", data);
        // A null or empty callback id falls back to the method name, so an event with no callback
        // goes to a window function named after the method.
        String target = TextUtils.isEmpty(callbackId) ? method : callbackId;
        // JSONObject.quote turns the target into an escaped JS string literal, and the map becomes
        // a JSON object; for example, callback "cb1" with method "a" runs window["cb1"]({...})
        // with keys method, status and data.
        webView.sendScript("window[" + JSONObject.quote(target) + "](" + new JSONObject(answer) + ")");
    }
}
