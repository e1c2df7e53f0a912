/*
 * Its class object is the monitor that DialogQueue.getInstance locks while creating the singleton.
 */
package ui.dialog.builder;

import java.util.ArrayList;

public class QueueLock {
    public QueueLock() {
        new ArrayList<>();
        new ArrayList<>();
    }
}
