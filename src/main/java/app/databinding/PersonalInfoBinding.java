package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.callback.BindingClickListener;
import app.more.LayoutIds;
import app.profile.ProfileInfoFragment;

/**
 * Binding of the personal-info layout: taps on the background (root), the avatar (binding_1),
 * the gender item (binding_2) and the back item (binding_3) go to the fragment.
 */
public class PersonalInfoBinding extends ViewDataBinding implements BindingClickListener.ClickBindingHost {
    /** The bound views; a view's index is the source id of its clicks. */
    private final View[] views;
    private ProfileInfoFragment mFragment;
    private boolean listenersPending;

    public PersonalInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private PersonalInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        views = new View[bindings.length];
        for (int i = 0; i < bindings.length; i++) {
            views[i] = (View) bindings[i];
            views[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public static PersonalInfoBinding bind(@NonNull View view) {
        return (PersonalInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                LayoutIds.other_fragment_personal_info);
    }

    /** Clicks read the fragment when they happen, so a new one needs no rebinding. */
    public void setFragment(@Nullable ProfileInfoFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(int sourceId, View view) {
        ProfileInfoFragment fragment = mFragment;
        if (fragment == null) {
            return;
        }
        switch (sourceId) {
            case 0:
                fragment.hideKeyboard(view);
                break;
            case 1:
                fragment.pickAvatar();
                break;
            case 2:
                fragment.showGenderDialog();
                break;
            default:
                fragment.performActivityAction();
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            listenersPending = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return listenersPending;
        }
    }

    /** No property id names the fragment variable, so it is set through setFragment only. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean attach;
        synchronized (this) {
            attach = listenersPending;
            listenersPending = false;
        }
        if (attach) {
            for (int i = 0; i < views.length; i++) {
                views[i].setOnClickListener(new BindingClickListener(this, i));
            }
        }
    }
}
