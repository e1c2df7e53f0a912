/*
 * Runs DialogTasks one at a time from a shared static list and gives an attached Dialog priority
 * over them. Nothing advances until attachDialog sets shown. After that, showCurrent either
 * redisplays the attached dialog or starts the task at the head of the list, and onFinished
 * removes the finished task and starts the next one.
 */
package ui.dialog.builder;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DialogQueue implements DialogTask.TaskCallback {
    public static volatile DialogQueue instance;
    public Dialog dialog;
    public boolean shown;
    public static List<DialogTask> queue;
    public DialogTask current;

    /**
     * Returns the head without removing it; a task leaves the list only in removeCurrent.
     */
    public final DialogTask pollNext() {
        Iterator<DialogTask> iterator = queue.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static DialogQueue getInstance() {
        if (instance == null) {
            // Double-checked locking on QueueLock's class, where the volatile instance field makes
            // the created object visible to other threads.
            synchronized (QueueLock.class) {
                if (instance == null) {
                    instance = new DialogQueue();
                }
            }
        }

        return instance;
    }

    public void attachDialog(Dialog dialog) {
        this.dialog = dialog;
        shown = true;
        // Dismissing the attached dialog detaches it and lets showCurrent move on to the queued
        // tasks.
        this.dialog.setOnDismissListener(dialog1 -> {
            DialogQueue.this.dialog = null;
            DialogQueue.this.showCurrent();
        });
        this.showCurrent();
    }

    @Override
    public void onFinished(String tag) {
        if (queue != null && queue.size() > 0) {
            this.removeAndShow();
        }
    }

    public final void removeAndShow() {
        removeCurrent();
        this.showCurrent();
    }

    public final void removeCurrent() {
        if (queue != null && queue.size() > 0) {
            queue.remove(current);
        }

    }

    public final void showCurrent() {
        if (!shown) return;
        if (this.dialog != null) {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }

        } else if (queue == null || !queue.isEmpty()) {
            // A running head task (state 1) prevents starting another. For example, with [A, B], A
            // runs; when A reports finished, it is removed and B is started.
            if (this.current != null && this.current.getState() == 1) {
                return;
            }

            this.current = pollNext();
            if (this.current != null) {
                this.current.start();
            } else {
                (new Object[1])[0] = "任务队列为空...";
            }

        }
    }

    static {
        queue = new ArrayList<>();
    }
}
