/*
 * Shared dialog click handler for exiting: it records the exit with Tracker, then calls
 * ActivityStack.finishAll, ignoring which button was pressed.
 */
package app.start;

import android.content.DialogInterface;

import app.activity.ActivityStack;
import app.upload.Tracker;

public final class ExitListener implements DialogInterface.OnClickListener {

    public final static ExitListener INSTANCE = new ExitListener();

    public ExitListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Tracker.INSTANCE.onExit();
        ActivityStack.finishAll();
    }
}
