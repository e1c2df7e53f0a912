/*
 * Turns a stored scheme into navigation. The constructor registers a SchemeHandler listener; for
 * an Activity it calls handleScheme, which passes the stored type to dispatchScheme and clears the
 * scheme only when that returns true. A live class requested while logged out opens login and sets
 * a shared flag, which the listener consumes on its next run instead of dispatching.
 */
package app.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.AccountHelper;
import app.drawable2.WebRouter;
import app.router.Navigator;
import app.scheme.SchemeHandler;

import com.alibaba.android.arouter.facade.Postcard;
import com.velrator.base.activity.HtmlActivity;
import com.velrator.online.studentpad.mod_home.HomeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class RouteNavigator {
    /**
     * Assigned by getInstance under the class lock; volatile lets other threads see the finished
     * object without taking the lock.
     */
    public static volatile RouteNavigator instance;

    public static Postcard putCourseId(String courseId, Postcard postcard) {
        postcard.withString("qing_qing_live_order_course_id", courseId); //课程id
        // withFlags replaces any earlier flags, so SINGLE_TOP is added afterwards with addFlags to
        // keep both.
        postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清栈
        postcard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //接受newIntent
        return postcard;
    }

    public final void navigateToLogin(Activity activity) {
        // Set before navigating so that the listener's next run consumes the flag rather than
        // dispatching the scheme again.
        SchemeHandler.setHandlingSchemeLogin(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_handing_scheme_login", true);
        Navigator.INSTANCE.navigateForResult(activity, "/mod_login/main", 5999, new BundleInitializer(bundle));
    }

    public final boolean dispatchScheme(Activity activity, String schemeType) {
        // An empty type counts as handled, so handleScheme clears the stored scheme.
        if (TextUtils.isEmpty(schemeType)) return true;
        String param;
        // Each case re-checks the exact string with equals because distinct strings can share a
        // hash code; unknown types reach the final return true.
        switch (schemeType.hashCode()) {
            case -1852365149:
                if (schemeType.equals("html_page")) {
                    param = this.getUrlParam();
                    WebRouter.INSTANCE.openUrl(param);
                }
                break;
            case 1198480485:
                if (schemeType.equals("live_class")) {
                    // Returning false keeps the scheme stored, since handleScheme clears it only
                    // on true.
                    if (!AccountHelper.isLoggedIn()) {
                        this.navigateToLogin(activity);
                        return false;
                    }

                    // The id reaches the route through StringInitializer, which also sets the
                    // clear-top and single-top flags.
                    param = SchemeHandler.get("qing_qing_live_order_course_id");
                    Navigator.INSTANCE.navigateForResult(activity, "/mod_class/online_class", 6999, new StringInitializer(param));
                }
                break;
        }

        return true;
    }

    public static RouteNavigator getInstance() {
        if (instance == null) {
            synchronized (RouteNavigator.class) {
                if (instance == null) {
                    RouteNavigator.instance = new RouteNavigator();
                }
            }
        }

        return instance;
    }

    public static Postcard withBundle(Bundle bundle, Postcard postcard) {
        postcard.with(bundle);
        return postcard;
    }

    /**
     * Decodes the stored "url" value as UTF-8; if decoding throws UnsupportedEncodingException,
     * the empty string is returned.
     */
    public final String getUrlParam() {
        String url = "";
        try {
            url = URLDecoder.decode(SchemeHandler.get("url"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    public RouteNavigator() {
        SchemeHandler.setSchemeListener((context, handle) -> {
            if (handle) {
                if (context instanceof Activity) {
                    // Both flags are read before handleScheme runs, so the closing choice below
                    // uses the values from the start of the callback.
                    boolean finishAfterScheme = SchemeHandler.isFinishAfterScheme();
                    boolean need_show_pass_html = SchemeHandler.needShowPassHtml();
                    if (!SchemeHandler.isHandlingSchemeLogin()) {
                        handleScheme((Activity) context);
                    } else {
                        SchemeHandler.setHandlingSchemeLogin(false);
                    }

                    // A HomeActivity is not finished by the first branch; when that branch doesn't
                    // apply, an HtmlActivity closes itself unless needShowPassHtml is true.
                    if (finishAfterScheme && !(context instanceof HomeActivity)) {
                        ((Activity) context).finish();
                    } else if (!need_show_pass_html && context instanceof HtmlActivity) {
                        ((HtmlActivity) context).closeActivity();
                    }
                }
            } else {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.setFlags(603979776);
                context.startActivity(intent);
            }
        });
    }

    public void handleScheme(Activity activity) {
        if (this.dispatchScheme(activity, SchemeHandler.getSchemeType())) {
            SchemeHandler.clearScheme();
        }
    }
}
