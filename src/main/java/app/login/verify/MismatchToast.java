/*
 * Stateless shared Runnable that shows one fixed toast, posted when the two password entries
 * differ.
 */
package app.login.verify;

import app.ui.ToastUtil;

public final class MismatchToast
implements Runnable {
    public static final MismatchToast INSTANCE = new MismatchToast();

    @Override
    public final void run() {
        ToastUtil.showText("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
    }
}
