/*
 * Serves as the data-binding mapper for this module but maps no layouts of its own. Both
 * getDataBinder overloads return null, and the layout table is empty, so getLayoutId answers 0 for
 * every tag. What it does supply is the table from binding variable ids to names and the list of
 * dependent mappers returned by collectDependencies.
 */
package app.layout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
    /**
     * Initial capacity for the empty id table and the empty layout table below.
     */
    private static final int TOTAL_SIZE = 0;

    public static final SparseIntArray EMPTY_BR_IDS = new SparseIntArray(TOTAL_SIZE);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout with a positive entry requires a tagged root view; otherwise the method falls
        // through to return null.
        if(EMPTY_BR_IDS.get(layoutId) > 0) {
            if(view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty view arrays yield null before the first element is read.
        if(views == null || views.length == 0) {
            return null;
        }
        if(EMPTY_BR_IDS.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        }
        // Unknown tags map to 0 instead of a null Integer, which would fail when unboxed to the
        // int return type.
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for ids outside 0 to 14, as SparseArray.get does for missing keys.
        return BrIds.brIds.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 8 matches the eight mappers added below.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.core.CoreBinderMapper());
        result.add(new app.extra.ExtraBinderMapper());
        result.add(new app.drawable2.UiBinderMapper());
        result.add(new app.common.CommonBinderMapper());
        result.add(new app.widget.WidgetBinderMapper());
        result.add(new app.res.drawable.NetworkBinderMapper());
        result.add(new app.resource.ProfileBinderMapper());
        return result;
    }

    private static class LayoutIds {
        public static final HashMap<String,Integer> layoutIds = new HashMap<String, Integer>(TOTAL_SIZE);
    }

    private static class BrIds {
        public static final SparseArray<String> brIds = new SparseArray<String>(16);

        static {
            brIds.put(0, "_all");
            brIds.put(1, "supportPageIndex");
            brIds.put(2, "supportBack");
            brIds.put(3, "content");
            brIds.put(4, "supportSaveImage");
            brIds.put(5, "selectedIndex");
            brIds.put(6, "selectedGroupIdx");
            brIds.put(7, "signalCloseUI");
            brIds.put(8, "selectedIdxInGroup");
            brIds.put(9, "showDialog");
            brIds.put(10, "shouldClose");
            brIds.put(11, "supportDelete");
            brIds.put(12, "isSelected");
            brIds.put(13, "viewModel");
            brIds.put(14, "pageList");
        }
    }
}
