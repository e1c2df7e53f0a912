package com.velrator.base.view.html;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Web view of the H5 pages: runs the scripts that answer the page and keeps them in
 * sentScripts. With setLollipopFixed(true) it is built on a fresh configuration context on
 * Android 5.x, whose web view fails with the app's resources.
 */
public class BaseJSWebView extends WebView {
    static boolean lollipopFixed;
    public final List<String> sentScripts = new CopyOnWriteArrayList<>();

    public BaseJSWebView(Context context, AttributeSet attrs) {
        super(lollipopFixed && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? context.createConfigurationContext(new Configuration()) : context, attrs);
    }

    public static void setLollipopFixed(boolean fixed) {
        lollipopFixed = fixed;
    }

    public void sendScript(String script) {
        sentScripts.add(script);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }
}
