/*
 * Title part of the upgrade dialog, inflated from its own layout with no parent, so the caller
 * attaches it.
 */
package ce.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import ce.dialogpart.TitleView;
import app.drawable.LayoutIds;

/**
 * Title View
 */
public class UpgradeTitleView extends TitleView {

    public UpgradeTitleView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.home_upgrade_dialog_title,null);
    }
}
