/*
 * Puts text on the system clipboard as its primary clip, through the application context's
 * clipboard service, so callers need no context of their own.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.velrator.base.BaseApplication;

/**
 * Copies text to the system clipboard.
 */
public final class Clipboard {

    private Clipboard() {
    }

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) BaseApplication.getCtx().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
