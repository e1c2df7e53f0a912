/*
 * Resolves this module's generated binding for the renrador_item_device layout and lists six
 * dependent mappers in collectDependencies. getDataBinder translates the framework layout id
 * through layoutIds into a local constant, checks the root view's tag and constructs
 * RenraDorDeviceBinding. getLayoutId and convertBrIdToString answer reverse lookups from static
 * tables that are filled once when their classes initialize.
 */
package app.renrador;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.RenraDorDeviceBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */

public class RenraDorDataBinderMapper extends DataBinderMapper {
    /**
     * Must stay positive, because getDataBinder treats SparseIntArray.get's default of 0 as an
     * unknown layout.
     */
    private static final int LAYOUT_ROBOTPENITEMDEVICE = 1;

    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(app.renrador.LayoutIds.renrador_item_device, LAYOUT_ROBOTPENITEMDEVICE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.core.CoreBinderMapper());
        result.add(new app.extra.ExtraBinderMapper());
        result.add(new app.drawable2.UiBinderMapper());
        result.add(new app.res.drawable.NetworkBinderMapper());
        result.add(new app.resource.ProfileBinderMapper());

        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // Ids not put in layoutIds yield 0 and fall through to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A layout this mapper knows but whose view lacks a tag is an error rather than a null
            // result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ROBOTPENITEMDEVICE: {
                    // The tag must match exactly; the right layout with any other tag string
                    // throws IllegalArgumentException instead of returning null.
                    if ("layout/renrador_item_device_0".equals(tag)) {
                        return new RenraDorDeviceBinding(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for renrador_item_device is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null) {
            return null;
        }
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No case here, so after the tag check this overload always returns null, even for
            // renrador_item_device.
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map. "layout/renrador_item_device_0" returns
        // the layout id, and any other tag also returns 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids with no entry. For example, 18 gives "battery" and
        // 19 gives null.
        return BrIdNames.brIdNames.get(localId);
    }

    private static class BrIdNames {
        /**
         * Keys 0 through 18 map binding field ids to property names, with "_all" at 0.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<String>(20);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "supportPageIndex");
            brIdNames.put(2, "supportBack");
            brIdNames.put(3, "content");
            brIdNames.put(4, "supportSaveImage");
            brIdNames.put(5, "selectedIndex");
            brIdNames.put(6, "selectedGroupIdx");
            brIdNames.put(7, "signalCloseUI");
            brIdNames.put(8, "selectedIdxInGroup");
            brIdNames.put(9, "showDialog");
            brIdNames.put(10, "shouldClose");
            brIdNames.put(11, "supportDelete");
            brIdNames.put(12, "isSelected");
            brIdNames.put(13, "viewModel");
            brIdNames.put(14, "pageList");
            brIdNames.put(15, "connectStatus");
            brIdNames.put(16, "showBattery");
            brIdNames.put(17, "name");
            brIdNames.put(18, "battery");
        }
    }

    private static class LayoutIds {
        /**
         * Holds one entry whose key must equal the tag literal checked in getDataBinder, so
         * getLayoutId and getDataBinder agree on the same layout.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);

        static {
            tagToLayoutId.put("layout/renrador_item_device_0", app.renrador.LayoutIds.renrador_item_device);
        }
    }
}
