/*
 * Concrete binding for the settings layout that sends clicks on five setting rows and the tip text
 * to the presenter. Nothing is observed, so the only flags are the presenter bit and the one-time
 * setup bit. executeBindings snapshots and clears them, and attaches the six listeners when the
 * setup bit is set. The presenter is read when a click arrives, not when the bindings run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.BindingClickListener;
import app.more.IdRes;
import app.more.ItemTypes;
import app.more.SettingFragment;

import com.velrator.base.view.NestedScrollView;
import com.velrator.base.view.SwitchButton;
import com.velrator.base.view.setting.SettingSwitchValueItem;
import com.velrator.base.view.text.ColorfulTextView;
import com.velrator.online.studentpad.logic.view.PadStrokeBadgeView;
import com.velrator.online.studentpad.mod_other.view.OtherSettingView;

public class SettingFragmentBindingImpl extends SettingFragmentBinding implements BindingClickListener.ClickBindingHost {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    /**
     * Id-only views mapped to binding-array slots 7 to 23; slots 1 to 6 hold the views with click
     * bindings and slot 0 holds the root.
     */
    @Nullable
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(IdRes.sv_content, 7);
        viewIds.put(IdRes.clSettingContainer, 8);
        viewIds.put(IdRes.tv_title, 9);
        viewIds.put(IdRes.v_update_line_1, 10);
        viewIds.put(IdRes.clAutoConnectBrainPen, 11);
        viewIds.put(IdRes.tvAutoTip, 12);
        viewIds.put(IdRes.sbAutoConnect, 13);
        viewIds.put(IdRes.tvOpenSwitchTip, 14);
        viewIds.put(IdRes.clEyeProtectionMode, 15);
        viewIds.put(IdRes.tvEyeProtectionMode, 16);
        viewIds.put(IdRes.tvEyeProtectionModeBadge, 17);
        viewIds.put(IdRes.sbEyeProtectionMode, 18);
        viewIds.put(IdRes.vLinePush, 19);
        viewIds.put(IdRes.switch_push, 20);
        viewIds.put(IdRes.v_update_line, 21);
        viewIds.put(IdRes.vLineEvaluate, 22);
        viewIds.put(IdRes.v_fragment, 23);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Listener ids map to views as 1 item three, 2 item one, 3 item five, 4 item four, 5 item two,
     * 6 the tip text; an id outside 1 to 6 does nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1:
            {
                // localize variables for thread safety
                SettingFragment presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.showPersonalInfoTab();
                }
            }
            break;
            case 2:
            {
                // localize variables for thread safety
                SettingFragment presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onVerifyClick();
                }
            }
            break;
            case 6:
            {
                // localize variables for thread safety
                SettingFragment presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.showLogoutDialog();
                }
            }
            break;
            case 3:
            {
                // localize variables for thread safety
                SettingFragment presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openHomeInterface();
                }
            }
            break;
            case 4:
            {
                // localize variables for thread safety
                SettingFragment presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.showAboutTab();
                }
            }
            break;
            case 5:
            {
                // localize variables for thread safety
                SettingFragment presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.shareApp();
                }
            }
            break;
            default:
            break;
        }
    }
@Nullable
public final android.view.View.OnClickListener mCallback5;
@Nullable
public final android.view.View.OnClickListener mCallback3;
@Nullable
public final android.view.View.OnClickListener mCallback6;
@Nullable
public final android.view.View.OnClickListener mCallback4;
@Nullable
public final android.view.View.OnClickListener mCallback2;
@Nullable
public final android.view.View.OnClickListener mCallback1;

/**
 * All bits are set until the constructor's invalidateAll replaces the value with 2.
 */
public long mDirtyFlags = -1L;

public SettingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots, one more than the highest viewIds index of 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, viewIds));
        }
public SettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[]bindings) {
        // Local field count 0: this layout binds no observable, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
        , (OtherSettingView) bindings[3]
        , (OtherSettingView) bindings[4]
        , (ConstraintLayout) bindings[11]
        , (OtherSettingView) bindings[2]
        , (ConstraintLayout) bindings[15]
        , (OtherSettingView) bindings[1]
        , (ConstraintLayout) bindings[8]
        , (ColorfulTextView) bindings[6]
        , (SwitchButton) bindings[13]
        , (SwitchButton) bindings[18]
        , (OtherSettingView) bindings[5]
        , (NestedScrollView) bindings[7]
        , (SettingSwitchValueItem) bindings[20]
        , (TextView) bindings[12]
        , (TextView) bindings[16]
        , (PadStrokeBadgeView) bindings[17]
        , (TextView) bindings[14]
        , (TextView) bindings[9]
        , (FrameLayout) bindings[23]
        , (View) bindings[22]
        , (View) bindings[19]
        , (View) bindings[21]
        , (View) bindings[10]
        );
        // The six bound views and the root lose the tags that were used to find them; setRootTag
        // then tags the root with this binding.
        this.itemFive.setTag(null);
        this.itemFour.setTag(null);
        this.itemOne.setTag(null);
        this.itemThree.setTag(null);
        this.tipText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemTwo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new BindingClickListener(this, 5);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback1 = new BindingClickListener(this, 1);
        // Sets the setup bit so that the first executeBindings attaches the listeners.
        invalidateAll();
        }

@Override
public void invalidateAll() {
        synchronized(this) {
        // Plain assignment, so it also drops a pending presenter bit, which executeBindings never
        // tests.
        mDirtyFlags = 2L;
        }
        requestRebind();
        }

@Override
public boolean hasPendingBindings() {
synchronized(this) {
        if (mDirtyFlags != 0) {
        return true;
        }
        }
        return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the presenter id is accepted; any other id returns false and stores nothing.
        if (ItemTypes.TYPE_SECOND == variableId) {
            setPresenter((SettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

        @Override
        public void setPresenter(@Nullable SettingFragment Presenter) {

            this.mPresenter = Presenter;
        synchronized(this) {
        // Bit 1 is never tested in executeBindings, so this rebind changes no view; clicks pick up
        // the new presenter when they read mPresenter.
        mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(ItemTypes.TYPE_SECOND);
        super.requestRebind();
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
        }

    @Override
public void executeBindings() {
        long dirtyFlags = 0;
// Reading and clearing under the lock keeps any bits set by a concurrent setter for the next pass.
synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
}
// Example: right after construction the flags are 2, 2 & 0x2 is not 0, and the listeners attach;
// after only setPresenter the flags are 1 and nothing is done.
if ((dirtyFlags & 0x2L) != 0) {

// The order is crossed: item five gets id 3 and item three gets id 1, so the callback id in
// onClick decides each row's action, not the row's field name.
this.itemFive.setOnClickListener(mCallback3);
this.itemFour.setOnClickListener(mCallback4);
this.itemOne.setOnClickListener(mCallback2);
this.itemThree.setOnClickListener(mCallback1);
this.tipText.setOnClickListener(mCallback6);
this.itemTwo.setOnClickListener(mCallback5);
}
}
/* flag mapping
flag 0 (0x1L): presenter
flag 1 (0x2L): null
flag mapping end*/
}
