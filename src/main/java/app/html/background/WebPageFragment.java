package app.html.background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.drawable2.StringRes2;
import app.event.EventBus;
import app.resource.IdResources;
import app.storage.LocalStorage;
import app.ui.base.BaseFragment;
import ce.jsbridge.JsBridgeHandler;
import ce.jsbridge.JsDispatcher;
import ce.jsbridge.JsLambdaHandler;
import ce.jsbridge.JsResponse;
import app.activity.ActivityProxy;
import ce.route.PageRoute;
import ce.web.JSManager;

import com.google.gson.Gson;
import com.velrator.base.view.html.BaseJSWebView;
import com.velrator.online.studentpad.logic.model.MaskShowMode;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Unit;

/**
 * Hosts an H5 page: loads the "param_url" argument into a BaseJSWebView, gives the page the JS
 * bridge, shows loading and no-network views, goes back in the page history and sends results.
 */
public class WebPageFragment extends BaseFragment {
    public BaseJSWebView webView;
    /** The bridge the page calls; handlers are added in registerJsHandlers(). */
    public final JsDispatcher jsBridge = new JsDispatcher(this);
    /** The page events listener the host activity gave in setPageCallback(). */
    public PageListener activityProxy;
    public View noNetTipView;
    public View loadingView;
    public String reloadUrl;
    /** Set while an error shows, so hideLoading() need not wait for the page. */
    public boolean hideLoadingImmediately;
    /** The result code of each screen this page started and that came back. */
    public final MutableLiveData<Integer> liveData = new MutableLiveData<>();
    View closePageView;
    boolean pageLoaded;
    boolean loadFailed;
    final SparseArray<View> viewCache = new SparseArray<>();
    final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A push message for the pages (MQTT command 412, subCmdType 4) goes to the page as it came.
        EventBus.DEFAULT.get("js_evt_mqtt_message", String.class).observe(this, (event, json) -> {
            callJs("js_evt_mqtt_message", json);
            return Unit.INSTANCE;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        BaseJSWebView web = new BaseJSWebView(inflater.getContext(), null);
        web.setId(IdResources.webview);
        root.addView(web, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewAvailable(view);
        injectDependencies();
        registerJsHandlers();
        setupTitleBar();
        String url = getBundle().getString("param_url");
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        onBackgroundShown();
    }

    /** Finds the page's web view (id "webview") and adds the loading and no-network views. */
    public void onViewAvailable(View view) {
        webView = view.findViewById(IdResources.webview);
        ViewGroup root = (ViewGroup) view;
        FrameLayout loading = new FrameLayout(view.getContext());
        loading.addView(new ProgressBar(view.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout noNet = new LinearLayout(view.getContext());
        noNet.setOrientation(LinearLayout.VERTICAL);
        noNet.setGravity(Gravity.CENTER);
        noNet.setBackgroundColor(Color.WHITE);
        noNet.addView(label(StringRes2.not_useable_net_try, null));
        noNet.addView(label(StringRes2.try_again, v -> onRetryClick()));
        noNet.addView(closePageView = label(StringRes2.exit, v -> requireActivity().finish()));
        loadingView = loading;
        noNetTipView = noNet;
        for (View overlay : new View[] {loading, noNet}) {
            overlay.setVisibility(View.GONE);
            root.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onWebViewReady();
    }

    final TextView label(int text, View.OnClickListener click) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 24, 24, 24);
        label.setOnClickListener(click);
        return label;
    }

    /** Turns on scripts and storage, adds the JS interfaces and follows the page's loading. */
    public void onWebViewReady() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(jsBridge, JsDispatcher.NAME);
        webView.addJavascriptInterface(JSManager.INSTANCE, JSManager.NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return activityProxy != null && activityProxy.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
                if (activityProxy != null) {
                    activityProxy.onStart();
                }
                onPageStatusChanged(UiStates.STATE_ACTIVE, !pageLoaded, false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String storage = LocalStorage.script();
                if (!storage.isEmpty() && isAllowed(url)) {
                    webView.sendScript(storage);
                }
                boolean first = !pageLoaded;
                pageLoaded |= !loadFailed;
                if (activityProxy != null) {
                    activityProxy.onStop();
                }
                onPageStatusChanged(UiStates.STATE_DONE, first, loadFailed);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    onLoadFailed();
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                WebPageFragment.this.onRenderProcessGone(view, detail);
                return true;
            }
        });
    }

    /** Hook for generated injectors of subclasses; runs before the JS handlers are added. */
    public void injectDependencies() {
    }

    /** Adds the handlers every page has: the native alert and the host's mask. */
    public void registerJsHandlers() {
        addJsHandler(new AlertDialogJsHandler());
        addJsHandler(new JsLambdaHandler("showMask", (name, data) -> {
            MaskShowMode mode = new Gson().fromJson(data, MaskShowMode.class);
            View mask = getMaskView();
            if (mask != null) {
                mask.setBackgroundColor(mode.getARGB());
                mask.setVisibility(mode.visible ? View.VISIBLE : View.GONE);
            }
            return null;
        }));
    }

    /** Shows the page's title as the host activity's title. */
    public void setupTitleBar() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (getActivity() != null) {
                    getActivity().setTitle(title);
                }
            }
        });
    }

    /** Hook: the page's view is on screen; subclasses size their views here. */
    public void onBackgroundShown() {
    }

    @Override
    public void setPageCallback(ActivityProxy.PageCallback callback) {
        super.setPageCallback(callback);
        activityProxy = callback instanceof PageListener ? (PageListener) callback : null;
    }

    public void addJsHandler(JsBridgeHandler handler) {
        jsBridge.addHandler(handler);
    }

    /** Calls the page's function {@code name} with the data (see JsResponse). */
    public void callJs(String name, String data) {
        JsResponse response = new JsResponse(this);
        response.setMethod(name, data);
        response.send();
    }

    /** Hook: the page called bridge function {@code name}, handled or not. */
    public void onJsFunction(String name) {
    }

    public void loadUrl(String url) {
        reloadUrl = url;
        webView.loadUrl(url);
    }

    public void reload() {
        loadUrl(reloadUrl);
    }

    public void onLoginStateChanged() {
        reload();
    }

    /** Whether the page has finished loading and can take calls. */
    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /** The fragment's arguments, created empty when it has none. */
    public Bundle getBundle() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public View getClosePageView() {
        return closePageView;
    }

    /** The view the page may show as a mask over the screen; none by default. */
    public View getMaskView() {
        return null;
    }

    public String getPageCode() {
        return H5Page.defaultCode();
    }

    public String getPageName() {
        return getPageCode();
    }

    public void log(String msg) {
        Log.i(getPageName(), msg);
    }

    /** Pages of the H5 host may use the bridge and get the stored items. */
    public boolean isUrlAllowed(URL url) {
        return url != null && url.getHost().equalsIgnoreCase(
                Uri.parse(PageRoute.PAGE_LOGIN.getEndpoint().getUrl()).getHost());
    }

    /** isUrlAllowed() for a page address as the web view gives it. */
    public final boolean isAllowed(String url) {
        try {
            return isUrlAllowed(new URL(url));
        } catch (MalformedURLException e) {
            return isUrlAllowed(null);
        }
    }

    /** Follows page loads: shows the loading view on the first start, hides it when done. */
    public void onPageStatusChanged(int status, boolean firstLoad, boolean failed) {
        if (status == UiStates.STATE_ACTIVE && firstLoad) {
            showLoading();
        } else if (status == UiStates.STATE_DONE) {
            hideLoading();
            if (!failed) {
                showNoNetworkView(false);
            }
        }
    }

    public void showLoading() {
        hideLoadingImmediately = false;
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void onLoadFailed() {
        showNetworkError();
    }

    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        onLoadFailed();
    }

    public void showNetworkError() {
        hideLoadingImmediately = true;
        hideLoading();
        showNoNetworkView(true);
    }

    public void showNoNetworkView(boolean show) {
        noNetTipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onRetryClick() {
        showNoNetworkView(false);
        reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /** Goes back in the page history, else lets onBackPressedHandled() decide. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            webView.goBack();
            return true;
        }
        return onBackPressedHandled();
    }

    /** Whether the page handles a back press that the page history could not. */
    public boolean onBackPressedHandled() {
        return false;
    }

    public void sendPageResult(String result) {
        callJs("pageResult", result);
    }

    public void sendLoginResult(int resultCode) {
        callJs("loginResult", "{\"resultCode\":" + resultCode + "}");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        liveData.setValue(resultCode);
    }

    public void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler.post(task);
        }
    }

    public void runOnUiDelayed(Runnable task, long delayMillis) {
        uiHandler.postDelayed(task, delayMillis);
    }

    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        clearViewCache();
    }

    /** Page events for the host activity: load start and end, and links it opens itself. */
    public interface PageListener extends ActivityProxy.Callback {
        void onStart();

        void onStop();

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
