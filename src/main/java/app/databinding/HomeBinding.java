package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.drawable.HomeViewModel;

import com.velrator.online.studentpad.mod_home.HomeActivity;

/**
 * Binding of the home_activity layout: the mask view over the page and the activity and badge
 * view model the layout is given.
 */
public abstract class HomeBinding extends ViewDataBinding {
    @NonNull
    public final View vMask;

    protected HomeActivity mActivity;

    protected HomeViewModel mHomeBadge;

    protected HomeBinding(Object bindingComponent, View root, int localFieldCount, View vMask) {
        super(bindingComponent, root, localFieldCount);
        this.vMask = vMask;
    }

    @Nullable
    public HomeActivity getActivity() {
        return mActivity;
    }

    public void setActivity(@Nullable HomeActivity activity) {
        mActivity = activity;
    }

    @Nullable
    public HomeViewModel getHomeBadge() {
        return mHomeBadge;
    }

    public void setHomeBadge(@Nullable HomeViewModel homeBadge) {
        mHomeBadge = homeBadge;
    }
}
