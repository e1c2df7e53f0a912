package app.course;

import android.os.Bundle;

import app.h5.H5TabNames;
import app.html.background.BaseWebFragment;
import app.util.UrlUtils;
import ce.h5.H5UrlTools;
import ce.route.PageRoute;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 错题重练: the mistake-practice tab, an H5 page; it reloads on each login (BaseWebFragment).
 */
@Route(path = "/mod_class/wrong_practice")
public final class WrongPracticeFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "param_url" supplied by the caller is kept; otherwise the mistake notebook page.
        Bundle bundle = getBundle();
        if (!bundle.containsKey("param_url")) {
            String pageUrl = H5UrlTools.buildUrl(PageRoute.WRONG_PRACTICE.getEndpoint());
            bundle.putString("param_url", UrlUtils.appendParam(pageUrl, "hardware", "1"));
        }
    }

    @Override
    public String getTabName() {
        return H5TabNames.wrongPracticeTab();
    }
}
