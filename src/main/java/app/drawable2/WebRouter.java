package app.drawable2;

import app.router.Navigator;

/**
 * Opens web addresses in the generic web page screen (route /html/main).
 */
public final class WebRouter {
    public static final WebRouter INSTANCE = new WebRouter();

    public void openUrl(String url) {
        Navigator.INSTANCE.navigateTo("/html/main", postcard -> postcard.withString("html_url", url));
    }
}
