package app.scheme;

import android.content.Context;
import android.net.Uri;

import app.core.ActivityHost;

/**
 * Holds the deep link the app was opened with (scheme://type?params) until a screen carries it
 * out through the listener that RouteNavigator sets.
 */
public final class SchemeHandler {

    /** Carries out the pending link; handle is false when there is none to carry out. */
    public interface SchemeListener {
        void onScheme(Context context, boolean handle);
    }

    private static Uri pending;
    private static boolean handlingSchemeLogin;
    private static SchemeListener listener;

    private SchemeHandler() {
    }

    /** Keeps the link until it is carried out. */
    public static void handle(String uri) {
        pending = Uri.parse(uri);
    }

    public static boolean hasPendingScheme() {
        return pending != null;
    }

    /** Lets the activity take the pending link (ActivityHost.onDelegateAction). */
    public static void handlePendingScheme(ActivityHost activity) {
        activity.onDelegateAction();
    }

    /** Hands the pending link to the listener, from the given screen. */
    public static void dispatch(Context context) {
        if (listener != null) {
            listener.onScheme(context, pending != null);
        }
    }

    public static void setSchemeListener(SchemeListener schemeListener) {
        listener = schemeListener;
    }

    /** The kind of link: its host, e.g. live_class or html_page. */
    public static String getSchemeType() {
        return pending != null ? pending.getHost() : null;
    }

    /** A parameter of the pending link. */
    public static String get(String name) {
        return pending != null ? pending.getQueryParameter(name) : null;
    }

    public static boolean isFinishAfterScheme() {
        return isSet(get("finish_after_scheme"));
    }

    public static boolean needShowPassHtml() {
        return isSet(get("need_show_pass_html"));
    }

    private static boolean isSet(String value) {
        return "1".equals(value) || "true".equals(value);
    }

    public static boolean isHandlingSchemeLogin() {
        return handlingSchemeLogin;
    }

    public static void setHandlingSchemeLogin(boolean handling) {
        handlingSchemeLogin = handling;
    }

    /** The link has been carried out. */
    public static void clearScheme() {
        pending = null;
    }

    /** Drops the link and any login started for it. */
    public static void reset() {
        pending = null;
        handlingSchemeLogin = false;
    }

    public static void onAuthFinished() {
        reset();
    }
}
