package ce.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.util.ScreenUtil;

import java.util.List;

/**
 * Vertical list of text rows; a tap on a row reports its Item and position to the listener.
 */
public class SelectList extends LinearLayout {

    /** One row: its text and position. */
    public static class Item {
        public final String text;
        public final int position;

        public Item(String text, int position) {
            this.text = text;
            this.position = position;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public interface ItemClickListener {
        void onItemClick(Item item, int position);
    }

    private ItemClickListener listener;

    public SelectList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the rows with one per element, showing its toString(). */
    public void setItems(List<?> elements) {
        removeAllViews();
        int padding = ScreenUtil.dpToPx(getContext(), 12);
        for (int i = 0; i < elements.size(); i++) {
            final Item item = new Item(String.valueOf(elements.get(i)), i);
            TextView row = new TextView(getContext());
            row.setText(item.text);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item, item.position);
                }
            });
            addView(row);
        }
    }
}
