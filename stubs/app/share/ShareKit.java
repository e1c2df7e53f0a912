package app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Stand-in for the outside share service: hands the share text (app label and store link of the
 * package) to the system's ACTION_SEND chooser.
 */
public final class ShareKit {

    /** Outcome of a share. */
    public interface ShareListener {
        void onShareError(String message);

        void onShareCancel();

        void onShareFinish();
    }

    private ShareKit() {
    }

    public static void share(Context context, String packageName, View anchor, String title,
                             ShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + " market://details?id=" + packageName);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            listener.onShareFinish();
        } catch (ActivityNotFoundException e) {
            listener.onShareError(String.valueOf(e.getMessage()));
        }
    }
}
