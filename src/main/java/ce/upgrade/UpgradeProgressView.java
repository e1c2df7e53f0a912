/*
 * Console part of the upgrade dialog: an upgrade button plus a download layout that starts hidden
 * and is revealed on the first progress update, which also sets the percent text and the bar.
 */
package ce.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.drawable.DrawableRes2;
import ce.drawable.IdRes;
import app.drawable.LayoutIds;
import ce.update.BaseConsoleView;

public class UpgradeProgressView extends BaseConsoleView {

    public UpgradeProgressView(Context context) {
        super(context);
        setBackgroundRes(DrawableRes2.home_comp_dialog_5dp_footer_bg);
    }

    @Override
    public View createView(Context context) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.home_layout_my_upgrade_dialog_console, null);
        confirmButton = ((root.findViewById(IdRes.btn_upgrade)));
        downloadLayout = root.findViewById(IdRes.layout_download);
        // The bar and the percent text are found inside downloadLayout, not in the root.
        progressBar = (downloadLayout.findViewById(IdRes.pb_download));
        percentText = (downloadLayout.findViewById(IdRes.tv_percent));

        if (downloadLayout != null) {
            downloadLayout.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void setProgress(int percent) {
        if (downloadLayout != null) {

            if (downloadLayout.getVisibility() != View.VISIBLE) {
                // Only the first update, or one after the layout was hidden again, calls
                // showProgress(true).
                showProgress(true);
            }

            if (percentText != null) {
                // For percent 42, this shows "已完成42%"; %% yields a literal percent sign.
                percentText.setText(String.format("已完成%s%%", String.valueOf(percent)));
            }

            if (progressBar != null) {
                progressBar.setProgress(percent);
            }
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getConfirmButton() {
        // The button is looked up by id on each call rather than taken from the confirmButton
        // field.
        return findView(IdRes.btn_upgrade);
    }
}
