/*
 * Shows a full-page WebView. The view is inflated from a layout, and its settings are opened up
 * for scripts, storage, file and content access, zoom and multiple windows. It then loads the URL
 * passed in the fragment arguments.
 */
package app.base;


import app.activity.ActivityProxy;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.resource.IdResources;
import app.resource.ResourceIds;

public class BaseWebFragment extends ActivityProxy {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(ResourceIds.fragment_real_base_html, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The settings must be applied before loadUrl so that the first page load already uses
        // them.
        WebView webView = view.findViewById(IdResources.webview);
        WebSettings setting = webView.getSettings();
        setting.setAllowContentAccess(true);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setSupportMultipleWindows(true);
        setting.setSupportZoom(true);
        setting.setGeolocationEnabled(true);
        // Needs an arguments bundle holding a "param_url" string; with no arguments bundle, this
        // throws a NullPointerException.
        webView.loadUrl(getArguments().getString("param_url"));
    }

}
