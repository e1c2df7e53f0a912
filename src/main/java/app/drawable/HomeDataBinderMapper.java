/*
 * Maps data-binding layout ids, view tags and binding variable ids for the home module, which has
 * a single layout. A layout id is first turned into a local index through layoutIds. The
 * single-view getDataBinder then checks the root view's tag and builds a HomeActivityBinding only
 * when that tag is the expected one. getLayoutId does the reverse lookup from tag to layout id,
 * and convertBrIdToString turns a variable id into its name. collectDependencies lists the mappers
 * of other modules, which are used alongside this one.
 */
package app.drawable;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDataBinderMapper extends DataBinderMapper {
    private final static int LAYOUT_HOMEACTIVITY = 1;

    /**
     * Maps a layout resource id to a local index. SparseIntArray.get returns 0 for missing keys,
     * so 0 means the layout is not one of this module's.
     */
    public final static SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(LayoutIds.home_activity, LAYOUT_HOMEACTIVITY);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 10 matches the ten mappers added below.
        List<DataBinderMapper> binderMappers = new ArrayList<>(10);
        binderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        binderMappers.add(new app.core.CoreBinderMapper());
        binderMappers.add(new app.extra.ExtraBinderMapper());
        binderMappers.add(new app.drawable2.UiBinderMapper());
        binderMappers.add(new app.common.CommonBinderMapper());
        binderMappers.add(new app.widget.WidgetBinderMapper());
        binderMappers.add(new app.feature.FeatureBinderMapper());
        binderMappers.add(new app.module.ModuleBinderMapper());
        binderMappers.add(new app.res.drawable.NetworkBinderMapper());
        binderMappers.add(new app.resource.ProfileBinderMapper());
        return binderMappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {

            // A null or empty view array yields no binding.
            if (views == null || views.length == 0) {

                return null;
            }

            // Unknown layout ids come back as 0 and are rejected here.
            if (layoutIds.get(layoutId) <= 0) {
                return null;
            }

            // Only the first view's tag is checked.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag has no layout, and 0 is the "no match" value, as in the map lookup below.
        if (tag == null) {
            return 0;
        }

        final Integer tmpVal = LayoutIdMap.idsByLayout.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {

            // For example, LayoutIds.home_activity gives 1 (LAYOUT_HOMEACTIVITY). Any other id
            // gives 0, skips the switch and returns null.
            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                final Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }

                switch (localizedLayoutId) {
                    case LAYOUT_HOMEACTIVITY:
                        // The root view's tag must match exactly. A tagged view with any other
                        // value throws instead of returning null.
                        if ("layout/home_activity_0".equals(tag)) {
                            return new app.databinding.HomeActivityBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);

                }
            }


        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {

            // Ids 0 through 16 have names, and any other id returns null.
            return BrIdNames.namesById.get(localId);
    }

    /**
     * Names of the binding variables, indexed by id. Id 0 is the catch-all "_all".
     */
    private static class BrIdNames {
        public final static SparseArray<String> namesById = new SparseArray<String>(18);

        static {
            namesById.put(0, "_all");
            namesById.put(1, "supportPageIndex");
            namesById.put(2, "supportBack");
            namesById.put(3, "content");
            namesById.put(4, "supportSaveImage");
            namesById.put(5, "selectedIndex");
            namesById.put(6, "selectedGroupIdx");
            namesById.put(7, "signalCloseUI");
            namesById.put(8, "selectedIdxInGroup");
            namesById.put(9, "showDialog");
            namesById.put(10, "shouldClose");
            namesById.put(11, "supportDelete");
            namesById.put(12, "isSelected");
            namesById.put(13, "viewModel");
            namesById.put(14, "pageList");
            namesById.put(15, "ui");
            namesById.put(16, "vm");
        }
    }

    /**
     * The reverse of the tag check in getDataBinder, used by getLayoutId.
     */
    private static class LayoutIdMap {
        public final static HashMap<String, Integer> idsByLayout = new HashMap<>(1);

        static {
            idsByLayout.put("layout/home_activity_0", LayoutIds.home_activity);
        }
    }
}
