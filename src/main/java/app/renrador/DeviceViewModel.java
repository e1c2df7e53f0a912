/*
 * Wraps one device entity for data binding. setDevice stores the entity and calls notifyChange so
 * every bindable getter is read again. Until a device is set, each getter returns a fixed default.
 */
package app.renrador;

import android.content.Context;

import androidx.databinding.Bindable;

import kotlin.jvm.internal.Intrinsics;
import app.ui.base.ObservableViewModel;

import com.velrator.base.renrador.data.model.DeviceEntity;

/**
 * 设备列表 ViewModel
 */

public final class DeviceViewModel extends ObservableViewModel {

    public DeviceEntity device;


    public DeviceViewModel(Context context) {
        super(context);
    }

    public final void setDevice(DeviceEntity entity) {
        // A null entity is ignored, so the previous device and its bound values stay in place.
        if (null == entity) {
            return;
        }
        this.device = entity;
        notifyChange();
    }

    @Bindable
    public final int getBattery() {
        return this.device != null ? this.device.getBattery() : 0;
    }


    @Bindable
    public final int getConnectStatus() {
        // With no device the status is 4, so isConnectedNonYouji returns false.
        return this.device != null ? this.device.getConnectStatus() : 4;
    }

    @Bindable
    public final boolean isConnectedNonYouji() {
        // True only for status 2 with an SDK type other than "youji"; a missing device or SDK type
        // counts as other.
        return getConnectStatus() == 2 && !Intrinsics.areEqual(
                this.device != null ? this.device.getDeviceSdkType() : null, "youji");
    }

    @Bindable
    public final String getDeviceName() {
        String name;
        DeviceEntity deviceEntity = this.device;
        if (deviceEntity != null) {
            name = deviceEntity.getName();
        } else {
            name = null;
        }
        return name != null ? name : "";
    }

}
