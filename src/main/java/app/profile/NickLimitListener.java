/*
 * Shows a fixed toast when a LimitListener reports its limit; ProfileInfoFragment pairs it with a
 * 14-character LengthWatcher.
 */
package app.profile;

import app.text.LimitListener;
import app.ui.ToastUtil;

public final class NickLimitListener implements LimitListener {
    @Override
    public void onLimitReached() {
        ToastUtil.showText("昵称最多只能输入14个字");
    }

}
