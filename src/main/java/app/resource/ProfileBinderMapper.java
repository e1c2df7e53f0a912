/*
 * Maps the three settings-module layouts to their generated binding classes for Android data
 * binding. A layout id is accepted only if LAYOUTS contains it, and the inflated root's tag must
 * map back to that same id before a binding is built. getLayoutId turns a tag back into a layout
 * id. convertBrIdToString names the binding variables by their local ids.
 */
package app.resource;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AboutFragmentBindingImpl;
import app.databinding.PersonalInfoBinding;
import app.databinding.SettingFragmentBindingImpl;
import app.more.ItemTypes;
import app.more.LayoutIds;

import java.util.HashMap;

/**
 * Data-binding mapper of the settings module: binds the about, settings and personal-info
 * layouts, whose roots carry the tag "layout/&lt;name&gt;_0".
 */
public class ProfileBinderMapper extends DataBinderMapper {
    /**
     * Maps the tag of a layout's root view to that layout's id; the id check, the tag check and
     * getLayoutId all read this map.
     */
    private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();
    /**
     * Binding variable names keyed by local id, read only by convertBrIdToString.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        LAYOUTS.put("layout/other_fragment_about_0", LayoutIds.other_fragment_about);
        LAYOUTS.put("layout/other_fragment_setting_0", LayoutIds.other_fragment_setting);
        LAYOUTS.put("layout/other_fragment_personal_info_0", LayoutIds.other_fragment_personal_info);
        BR_NAMES.put(ItemTypes.TYPE_FIRST, "_all");
        BR_NAMES.put(ItemTypes.TYPE_SECOND, "handler");
        BR_NAMES.put(ItemTypes.TYPE_THIRD, "viewModel");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id that is not one of the three layouts gives null instead of an exception.
        if (!LAYOUTS.containsValue(layoutId)) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The root's tag must map to this same id. For example, a view tagged
        // layout/other_fragment_about_0 but passed with the setting layout id throws here.
        if (!Integer.valueOf(layoutId).equals(LAYOUTS.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        switch (layoutId) {
            case LayoutIds.other_fragment_about:
                return new AboutFragmentBindingImpl(component, view);
            case LayoutIds.other_fragment_setting:
                return new SettingFragmentBindingImpl(component, view);
            // Once the checks above pass, the only id left is the personal-info layout, so default
            // builds its binding.
            default:
                return new PersonalInfoBinding(component, view);
        }
    }

    /** None of these layouts has a merge root, so no multi-view binding is made here. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or an unknown tag gives 0.
        Integer id = tag == null ? null : LAYOUTS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // A local id that is not in the array gives null.
        return BR_NAMES.get(localId);
    }
}
