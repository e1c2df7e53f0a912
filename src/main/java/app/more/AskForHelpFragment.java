package app.more;

import android.os.Bundle;

import app.html.background.BackgroundHtmlFragment;
import ce.h5.H5UrlTools;
import ce.route.PageRoute;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The more panel's help overlay: the help center page (PageRoute.SEEK_HELP_NEW) over the
 * background colour and alpha that the panel passes as arguments.
 */
@Route(path = "/mod_other/ask_for_help")
public class AskForHelpFragment extends BackgroundHtmlFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        if (!bundle.containsKey("param_url")) {
            bundle.putString("param_url", H5UrlTools.buildUrl(PageRoute.SEEK_HELP_NEW.getEndpoint()));
        }
    }
}
