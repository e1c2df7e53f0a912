/*
 * Base class for a step run by DialogQueue. start moves the task to preparing, then either
 * executes it or, if it is not ready, cancels it. cancel marks the task finished, notifies each
 * registered callback, clears the callback list, and releases the held reference and children.
 */
package ui.dialog.builder;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class DialogTask {
    public List<TaskCallback> callbacks;
    public List<DialogTask> children;
    public String tag;
    public WeakReference<?> ref;
    // 1 = running, 2 = finished, 3 = preparing
    public volatile int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public abstract boolean isReady();

    public void cancel() {
        this.setState(2);
        // Because the list is cleared after notifying, a second cancel reports nothing further.
        if (!this.callbacks.isEmpty()) {
            for (TaskCallback callback : this.callbacks) {
                callback.onFinished(this.tag);
            }

            this.callbacks.clear();
        }

        this.release();
    }

    public void release() {
        this.ref.clear();
        this.children.clear();
    }

    public abstract void execute();

    public void start() {
        // A finished task is never restarted.
        if (this.state != 2) {
            this.setState(3);
            if (this.isReady()) {
                this.setState(1);
                this.execute();
            } else {
                this.abort();
            }

        }
    }

    public void abort() {
        this.cancel();
    }

    public interface TaskCallback {
        void onFinished(String tag);
    }
}
