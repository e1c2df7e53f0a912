/*
 * Checks that a dialog task waiting in DialogQueue's static queue shows only after the dialog
 * attached to the queue is dismissed. ConfirmTask shows a confirm dialog and cancels itself when
 * that dialog is dismissed, which ends the task. The test follows the task's state from 0 to 1 to
 * 2 and then finds the queue empty. The static instance and queue are cleared first because they
 * outlive single tests.
 */
package ui.dialog.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.velrator.base.test.TestActivity;
import com.velrator.online.studentpad.LocalServers;
import com.velrator.online.studentpad.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Dialogs wait in the queue and show one after another. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest {

    @BeforeClass
    public static void servers() {
        LocalServers.start();
    }

    /** A queued confirm dialog: the task ends when the dialog is dismissed. */
    static final class ConfirmTask extends DialogTask {
        final Activity activity;
        Dialog dialog;

        ConfirmTask(Activity activity) {
            this.activity = activity;
            // With the queue as a callback, the end of this task reaches DialogQueue, which then
            // drops it from the queue.
            callbacks = new ArrayList<>(List.of(DialogQueue.getInstance()));
            children = new ArrayList<>();
            ref = new WeakReference<>(activity);
        }

        @Override
        public boolean isReady() {
            // The task may run only while its activity is still open.
            return !activity.isFinishing();
        }

        @Override
        public void execute() {
            dialog = DialogFactory.showConfirmDialog(activity, "Second", "Queued message", "OK", null, "Later", null);
            // Any kind of dismissal cancels the task, so the queue learns that the dialog is gone.
            dialog.setOnDismissListener(d -> cancel());
        }
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Runs the work that the click posted, such as showing the next queued dialog, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queuedDialogShowsAfterTheAttachedOneIsDismissed() {
        // Clears the shared singleton and queue that an earlier test may have left filled.
        DialogQueue.instance = null;
        DialogQueue.queue.clear();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ConfirmTask second = new ConfirmTask(activity);
        DialogQueue.queue.add(second);
        boolean[] confirmed = {false};
        Dialog first = DialogFactory.showConfirmDialog(activity, "First", "Update available", "OK",
                (d, which) -> confirmed[0] = true, "Cancel", null);
        DialogQueue.getInstance().attachDialog(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts().contains("Update available"));
        assertFalse(Screens.texts().contains("Queued message"));
        assertEquals(0, second.getState());

        // button1 is the positive button, so the first dialog's listener runs and the dialog is
        // dismissed.
        click(first, android.R.id.button1);
        assertTrue(confirmed[0]);
        assertFalse(first.isShowing());
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Queued message"));
        assertEquals(1, second.getState());

        // button2 is the "Later" button; the dismissal it causes ends the task and empties the
        // queue.
        click(second.dialog, android.R.id.button2);
        assertEquals(2, second.getState());
        assertTrue(DialogQueue.queue.isEmpty());
        assertFalse(Screens.texts().contains("Queued message"));
    }
}
