/*
 * Implements the home interface exposed through ARouter. Showing the home view creates an
 * update-check dialog anchored to the given view and passes it the showHome flag.
 */
package app.drawable;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.online.studentpad.mod_home.ext.IHome;

import ce.upgrade.UpdateCheckDialog;

@Route(path = "/mod_home/interface")
public final class HomeInterface implements IHome {
    @Override
    public void init(Context context) {
    }

    @Override
    public void showHomeView(Context context, View view, boolean showHome) {
        UpdateCheckDialog it = new UpdateCheckDialog(context);
        it.setAnchor(view, showHome);
    }
}
