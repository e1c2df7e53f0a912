/*
 * Abstract data binding of the pen list row that holds the row's DeviceViewModel: subclasses store
 * it in mViewModel through setViewModel, and getViewModel reads it back.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.renrador.DeviceViewModel;

/**
 * Binding of the pen list row (layout renrador_item_device) to its DeviceViewModel.
 */
public abstract class ItemBinding extends ViewDataBinding {
    protected DeviceViewModel mViewModel;

    protected ItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public DeviceViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(DeviceViewModel viewModel);
}
