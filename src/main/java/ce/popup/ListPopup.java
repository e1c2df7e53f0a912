package ce.popup;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import ce.select.SelectList;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * A list panel over the replay (courses, highlights, bright moments): one row per item, the
 * selected one marked; a tap beside the list closes it and tells the dismiss listener.
 */
public class ListPopup<T> extends FrameLayout {
    private final SelectList list;
    private final ScrollView scroller;
    private Function0<?> dismissListener;

    public ListPopup(Context context) {
        super(context);
        list = new SelectList(context, null);
        scroller = new ScrollView(context);
        scroller.addView(list);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> {
            setShowing(false);
            if (dismissListener != null) {
                dismissListener.invoke();
            }
        });
    }

    public void setItemClickListener(SelectList.ItemClickListener listener) {
        list.setItemClickListener(listener);
    }

    public void setDismissListener(Function0<?> listener) {
        dismissListener = listener;
    }

    public void setListHeight(int height) {
        scroller.getLayoutParams().height = height;
        scroller.requestLayout();
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? VISIBLE : GONE);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setSelected(i == index);
            list.getChildAt(i).setBackgroundColor(i == index ? 0x3300AAFA : 0xFFFFFFFF);
        }
    }

    /** Shows the items (text items as they are, others by number) with index selected, or hides. */
    public void show(boolean show, int index, List<T> items) {
        if (show && items != null) {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                rows.add(item instanceof CharSequence ? item.toString() : String.valueOf(i + 1));
            }
            list.setItems(rows);
            setSelectedIndex(index);
        }
        setShowing(show && items != null);
    }
}
