package ce.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One tab of a TabHost: title, icon, a tag and its view, which is a custom view, a view
 * inflated from a layout, or else a text view with the icon above the title.
 */
public class TabItem {

    /** Selection callbacks of a tab; onTabLoaded comes after onTabSelected. */
    public interface TabSelectListener extends TabHost.TabLoadedListener {
        default void onTabSelected(TabItem item) {
        }

        default void onTabUnselected(TabItem item) {
        }

        default void onTabReselected(TabItem item) {
        }

        /** A user tap, before the host's interceptor decides on the selection. */
        default void onTabClick(TabItem item) {
        }

        @Override
        default void onTabLoaded(TabItem item) {
        }
    }

    private final Context context;
    private CharSequence text;
    private Drawable icon;
    private int layoutRes;
    private Object tag;
    private View view;
    TabSelectListener listener;

    TabItem(Context context) {
        this.context = context;
    }

    public CharSequence getText() {
        return text;
    }

    public CharSequence getTitle() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setTitle(int titleRes) {
        setText(context.getText(titleRes));
    }

    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int iconRes) {
        icon = ContextCompat.getDrawable(context, iconRes);
    }

    public void setIconRes(int iconRes) {
        setIcon(iconRes);
    }

    /** Layout the tab's view is inflated from when no custom view is set. */
    public void setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        setLayout(layoutRes);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getCustomView() {
        return view;
    }

    public void setCustomView(View view) {
        setView(view);
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /** The tab's view, made on first use; it gets this item as its tag. */
    View createView(ViewGroup parent) {
        if (view == null && layoutRes != 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        } else if (view == null) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            view = textView;
        }
        view.setTag(this);
        return view;
    }
}
