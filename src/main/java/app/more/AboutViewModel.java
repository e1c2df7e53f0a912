package app.more;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ce.util.PackageUtil;

/**
 * Data of the about page: the app's version, read from the package's versionName.
 */
public class AboutViewModel extends ViewModel {
    private final MutableLiveData<String> versionInfo = new MutableLiveData<>(PackageUtil.getVersionName());

    public MutableLiveData<String> getVersionInfo() {
        return versionInfo;
    }
}
