/*
 * Binds a pen list row to its DeviceViewModel. setViewModel or setVariable stores the model and
 * marks the binding dirty, and executeBindings then writes the name, the battery and the
 * visibility of the status views from it. A dirty flag, guarded by the binding's own lock, records
 * pending work: onFieldChange and invalidateAll set it and executeBindings clears it. Every row
 * starts with a fresh DeviceViewModel built from the root view's context.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.more.ItemTypes;
import app.renrador.DeviceViewModel;

import com.velrator.online.studentpad.R;

/**
 * Binding of renrador_item_device: binding_1 shows the pen name, binding_2 the battery of a
 * connected pen; the loading, connect and disconnect views follow the connection status. The row
 * gets its own DeviceViewModel.
 */
public class RenraDorDeviceBinding extends ItemBinding {
    private final TextView nameText;
    private final TextView batteryText;
    private final View loadingView;
    private final View connectView;
    private final View breakView;
    private boolean dirty;

    public RenraDorDeviceBinding(DataBindingComponent component, View root) {
        // mapBindings collects three tagged views of the root into an array; indexes 1 and 2 are
        // the name and battery texts that the private constructor casts.
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private RenraDorDeviceBinding(DataBindingComponent component, View root, Object[] bindings) {
        // One local field, id 0, is reserved; setViewModel registers the model under it so the
        // model's changes reach onFieldChange.
        super(component, root, 1);
        nameText = (TextView) bindings[1];
        batteryText = (TextView) bindings[2];
        nameText.setTag(null);
        batteryText.setTag(null);
        ((View) bindings[0]).setTag(null);
        loadingView = root.findViewById(R.id.gifViewLoading);
        connectView = root.findViewById(R.id.tvConnect);
        breakView = root.findViewById(R.id.tvBreak);
        setRootTag(root);
        setViewModel(new DeviceViewModel(root.getContext()));
    }

    @Override
    public void setViewModel(DeviceViewModel viewModel) {
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ItemTypes.TYPE_THIRD is taken as the view model, and a value of another type under
        // that id throws ClassCastException.
        if (variableId != ItemTypes.TYPE_THIRD) {
            return false;
        }
        setViewModel((DeviceViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the model is read, so a change arriving during the writes
            // marks the binding dirty again and gets another pass.
            dirty = false;
        }
        DeviceViewModel viewModel = mViewModel;
        // With no model the status falls back to 4, the disconnected state, so only the connect
        // view shows.
        int status = viewModel != null ? viewModel.getConnectStatus() : 4;
        TextViewBindingAdapter.setText(nameText, viewModel != null ? viewModel.getDeviceName() : "");
        TextViewBindingAdapter.setText(batteryText, viewModel != null ? viewModel.getBattery() + "%" : "");
        batteryText.setVisibility(viewModel != null && viewModel.isConnectedNonYouji() ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // Status 1 (connecting) shows only the loading view, 2 (connected) only the break view,
        // and any other value, such as 3 or 4, only the connect view.
        connectView.setVisibility(status == 2 || status == 1 ? View.GONE : View.VISIBLE);
        breakView.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
    }
}
