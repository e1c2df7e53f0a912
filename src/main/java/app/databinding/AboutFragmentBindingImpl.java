/*
 * Concrete binding for the about layout that sends clicks on five views to the fragment and shows
 * the view model's version text. Setters store a variable, set a bit in mDirtyFlags and request a
 * rebind; executeBindings later snapshots and clears the bits and does only the work they select.
 * The text comes from a LiveData that the binding observes in local field slot 0, so a new value
 * comes back in through onFieldChange. Click listeners are attached on the pass that follows
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.BindingClickListener;
import app.more.AboutFragment;
import app.more.AboutViewModel;
import app.more.IdRes;
import app.more.ItemTypes;

public class AboutFragmentBindingImpl extends AboutFragmentBinding implements BindingClickListener.ClickBindingHost {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    /**
     * Views that carry an id but no binding expression, mapped to the binding-array slots 7 to 9
     * that the constructor passes to the base class.
     */
    @Nullable
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(IdRes.v_status_bar, 7);
        viewIds.put(IdRes.tv_title, 8);
        viewIds.put(IdRes.v_line, 9);
    }
    @NonNull
    public final TextView itemOneText;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView itemTwoText;
    @NonNull
    public final TextView itemThreeText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView itemFourText;
    @NonNull
    public final TextView contentText;

    /**
     * Listener ids map to views as 1 item one, 2 the icon, 3 item two, 4 item three, 5 item four;
     * the handler is read at click time, so a new handler needs no rebind to take effect.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 5:
            {
                // localize variables for thread safety
                AboutFragment handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onVersionTapped();
                }
                break;
            }
            case 4:
            {
                // localize variables for thread safety
                AboutFragment handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.openPrivacyPolicy();
                }
                break;
            }
            case 3:
            {
                // localize variables for thread safety
                AboutFragment handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.openServiceAgreement();
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                AboutFragment handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.openChildPrivacyPolicy();
                }
                break;
            }
            case 1:
            {
                // localize variables for thread safety
                AboutFragment handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.notifyLifecycleCallback();
                }
                break;
            }
        }
    }
@Nullable
public final android.view.View.OnClickListener mCallback4;
@Nullable
public final android.view.View.OnClickListener mCallback5;
@Nullable
public final android.view.View.OnClickListener mCallback2;
@Nullable
public final android.view.View.OnClickListener mCallback3;
@Nullable
public final android.view.View.OnClickListener mCallback1;

/**
 * Starts with all bits set; the constructor's invalidateAll then replaces the value with 8.
 */
public long mDirtyFlags = -1L;

public AboutFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 6 are the views with bindings, and 7 to 9 are those
        // listed in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, viewIds));
        }
public AboutFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[]bindings) {
        // One local field, the version LiveData watched through slot 0.
        super(bindingComponent, root, 1
        , (TextView) bindings[8]
        , (View) bindings[9]
        , (View) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that were used to locate the bound views, then tags the root with this
        // binding.
        this.rootLayout.setTag(null);
        this.itemOneText = (TextView) bindings[1];
        this.itemOneText.setTag(null);
        this.iconView = (AppCompatImageView) bindings[2];
        this.iconView.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.itemTwoText = (TextView) bindings[4];
        this.itemTwoText.setTag(null);
        this.itemThreeText = (TextView) bindings[5];
        this.itemThreeText.setTag(null);
        this.itemFourText = (TextView) bindings[6];
        this.itemFourText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new BindingClickListener(this, 4);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
        }

@Override
public void invalidateAll() {
        synchronized(this) {
        // Plain assignment rather than OR; the value 8 alone still reaches both the text branch
        // and the listener branch in executeBindings.
        mDirtyFlags = 8L;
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
        // Returns false for any variable id other than the handler and view model ids, which tells
        // the caller this layout has no such variable.
        if (ItemTypes.TYPE_SECOND == variableId) {
            setHandler((AboutFragment) variable);
        }
        else if (ItemTypes.TYPE_THIRD == variableId) {
            setViewModel((AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

        @Override
        public void setHandler(@Nullable AboutFragment Handler) {

            this.mHandler = Handler;
        synchronized(this) {
        // Bit 2 is outside both masks that executeBindings tests (0xd and 0x8), so a handler
        // change alone updates no view.
        mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(ItemTypes.TYPE_SECOND);
        super.requestRebind();
        }
        @Override
        public void setViewModel(@Nullable AboutViewModel ViewModel) {
            this.mViewModel = ViewModel;
        synchronized(this) {
        // Bit 4 is inside 0xd, so a new view model re-registers the version LiveData and refreshes
        // the text.
        mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(ItemTypes.TYPE_THIRD);
        super.requestRebind();
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
        return onViewModelData((MutableLiveData<String>) object, fieldId);
        }
        return false;
        }
        public final boolean onViewModelData(MutableLiveData<String> ViewModelData, int fieldId) {
        // Only a change reported under TYPE_FIRST marks the version bit and returns true to signal
        // that the binding changed; other field ids are ignored.
        if (fieldId == ItemTypes.TYPE_FIRST) {
        synchronized(this) {
        mDirtyFlags |= 1L;
        }
        return true;
        }
        return false;
        }

    @Override
public void executeBindings() {
        long dirtyFlags = 0;
        String contentViewModelVersionInfoGetValue = null;
        LiveData<String> viewModelVersionInfo = null;
        AboutViewModel viewModel = this.mViewModel;

synchronized(this) {
            // Snapshot and clear under the lock; a setter that runs while the views are being
            // updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
}

// 0xd covers the bit values 1, 4 and 8. After setViewModel the flags are 4, and 4 & 0xd = 4, so
// this block runs; after only setHandler the flags are 2, 2 & 0xd = 0, and it is skipped.
if ((dirtyFlags & 0xdL) != 0) {
if(viewModel != null) {
viewModelVersionInfo = viewModel.getVersionInfo();
}
// Passing null when there is no view model drops the observation of any earlier LiveData in slot
// 0.
updateLiveDataRegistration(0, viewModelVersionInfo);


if(viewModelVersionInfo != null) {
// The text stays null when there is no view model, no LiveData or no value yet.
contentViewModelVersionInfoGetValue = viewModelVersionInfo.getValue();
}
}
// Bit 8 is set only by invalidateAll, so listeners are attached on the pass after construction or
// after a full invalidate.
if ((dirtyFlags & 0x8L) != 0) {

this.itemOneText.setOnClickListener(mCallback1);
this.iconView.setOnClickListener(mCallback2);
this.itemTwoText.setOnClickListener(mCallback3);
this.itemThreeText.setOnClickListener(mCallback4);
this.itemFourText.setOnClickListener(mCallback5);
}
if ((dirtyFlags & 0xdL) != 0) {

// Shares the 0xd condition with the read above, so the text is written only when
// contentViewModelVersionInfoGetValue was recomputed in this pass.
TextViewBindingAdapter.setText(this.contentText, contentViewModelVersionInfoGetValue);
}
}
/* flag mapping
flag 0 (0x1L): viewModel.versionInfo
flag 1 (0x2L): handler
flag 2 (0x4L): viewModel
flag 3 (0x8L): null
flag mapping end*/
}
