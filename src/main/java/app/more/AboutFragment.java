package app.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityProxy;
import app.databinding.AboutFragmentBinding;
import ce.route.PageRoute;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.online.studentpad.logic.webview.LogicHtmlActivity;

/**
 * The about page of the settings: shows the version and opens the about, policy and agreement
 * pages in the web page screen.
 */
@Route(path = "/mod_other/about")
public class AboutFragment extends ActivityProxy {

    /** Page callback of the host: told when the page asks to be closed. */
    public abstract static class LifecycleAdapter implements ActivityProxy.Lifecycle {
        public abstract void onFinish();

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AboutFragmentBinding binding = AboutFragmentBinding.bind(
                inflater.inflate(LayoutIds.other_fragment_about, container, false));
        binding.setHandler(this);
        binding.setViewModel(new ViewModelProvider(this).get(AboutViewModel.class));
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /** The back item: asks the host to close this page. */
    public void notifyLifecycleCallback() {
        if (activityLifecycle instanceof LifecycleAdapter) {
            ((LifecycleAdapter) activityLifecycle).onFinish();
        }
    }

    public void onVersionTapped() {
        openPage(PageRoute.ABOUT);
    }

    public void openPrivacyPolicy() {
        openPage(PageRoute.QQ_PRIVACY_POLICY);
    }

    public void openServiceAgreement() {
        openPage(PageRoute.SERVICE_AGREEMENT);
    }

    public void openChildPrivacyPolicy() {
        openPage(PageRoute.QQ_CHILD_PRIVACY_POLICY);
    }

    private void openPage(PageRoute page) {
        startActivity(new Intent(requireContext(), LogicHtmlActivity.class)
                .putExtra("param_url", page.getEndpoint().getUrl())
                .putExtra("show_title_bar", true));
    }
}
