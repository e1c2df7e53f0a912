/*
 * Web fragment shown as a tinted overlay. The web view gets a transparent background, and the
 * content frame is filled with a color and alpha read from the fragment arguments, defaulting to
 * black at 0.4. Views are looked up through a lazily built id-to-view map that onDestroyView and
 * clearViewCache empty. It accepts every URL, registers itself with the JS bridge and reports an
 * empty tab name.
 */
package app.html.background;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.drawable2.LayoutIds;
import app.drawable2.ResIds;

import java.net.URL;
import java.util.HashMap;

public class HtmlBackgroundFragment extends BaseWebFragment {
    public String backgroundColor;
    public double backgroundAlpha;
    public HashMap viewCache2;

    static {
        new Companion(null);
    }

    @Override
    public String getTabName() {
        return "";
    }

    @Override
    public boolean isUrlAllowed(URL url) {
        return true;
    }

    public HtmlBackgroundFragment() {
        this.backgroundColor = "#000000";
        this.backgroundAlpha = 0.4;
    }

    @Override
    public void onWebViewReady() {
        super.onWebViewReady();
        this.updateWebViewBackground();
    }

    /**
     * Color 0 is fully transparent and layer type 1 is View.LAYER_TYPE_SOFTWARE; the method is
     * called from both onWebViewReady and onViewAvailable, and does nothing while webView is still
     * null.
     */
    public final void updateWebViewBackground() {
        if (this.webView != null) {
            this.webView.setBackgroundColor(0);
            this.webView.setLayerType(1, null);
        }
    }

    public void applyBackground(int backgroundColor, double backgroundAlpha) {
        final FrameLayout layout = (FrameLayout)this.findViewCached(ResIds.flContent);
        if(layout != null) {
            // Alpha is scaled to 0..255 and truncated, so 0.4 gives 102 and black becomes
            // 0x66000000; ColorUtils rejects a result outside 0..255, so backgroundAlpha must stay
            // within 0..1.
            layout.setBackgroundColor(ColorUtils.setAlphaComponent(backgroundColor, (int)(backgroundAlpha * (double)255)));
        }
    }

    @Override
    public void onViewAvailable(View view) {
        super.onViewAvailable(view);
        this.updateWebViewBackground();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache2 != null) {
            this.viewCache2.clear();
        }

    }

    @Override
    public View findViewCached(int resId) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap<>();
        }
        // A view that is not found is stored as null, which reads the same as a miss, so later
        // calls search again; a missing root view returns null without touching the map.
        View view = (View)this.viewCache2.get(resId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(resId);

            this.viewCache2.put(resId, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutIds.logic_fragment_background_html, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Missing keys keep the defaults; values that are present replace the fields before
            // parsing.
            this.backgroundColor = arguments.getString("background_color", "#000000");
            this.backgroundAlpha = arguments.getDouble("background_alpha", 0.4D);
        }
        int parsedColor;
        try {
            parsedColor = Color.parseColor(this.backgroundColor);
        } catch (Exception e) {
            this.backgroundColor = "#000000";
            parsedColor = Color.parseColor(this.backgroundColor);
        }

        this.applyBackground(parsedColor, this.backgroundAlpha);
    }

    @Override
    public void registerJsHandlers() {
        super.registerJsHandlers();

        jsBridge.register(this);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
