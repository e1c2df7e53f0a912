/*
 * Content part of the upgrade dialog with its own layout; each setContent call recomputes whether
 * the text counts as long and passes that to setLongContent.
 */
package ce.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ce.dialogpart.ContentView;
import app.drawable.LayoutIds;

/**
 * content view
 */
public class UpgradeContentView extends ContentView {

    public UpgradeContentView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.home_upgarde_content, null);
    }

    @Override
    public ContentView setContent(CharSequence content) {
        super.setContent(content);
        updateLongTextFlag();
        return this;
    }

    /**
     * Long means more than 4 lines, or more than 3 lines and over 100 characters, or over 150
     * characters. Four lines of 120 characters count as long; four lines of 90 do not. split drops
     * trailing empty pieces, so blank lines at the end add nothing.
     */
    public final void updateLongTextFlag() {
        TextView tv = contentTextView;
        if (tv == null) {
            return;
        }
        // Any exception leaves the previous long-text flag untouched.
        try {

            String contentStr = tv.getText().toString();
            // 描述内容超过4行时认为是长文本
            boolean isLong = contentStr.split("\n").length > 4;
            if (!isLong) {
                // 描述内容大于3行 && 字数大于100时，也认为是长文本
                isLong = contentStr.split("\n").length > 3 && contentStr.length() > 100;
            }

            // 字数大于150时认为是长文本
            if (!isLong) {
                isLong = contentStr.length() > 150;
            }
            setLongContent(isLong);
        } catch (Exception e) {
            // ignore
        }
    }
}
