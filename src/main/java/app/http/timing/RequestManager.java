/*
 * Groups running NetTask objects under any tag object. add and remove change the per-tag lists
 * under the instance lock, and cancelRequests detaches a tag's whole list before cancelling each
 * task in it.
 */
package app.http.timing;

import app.net.NetTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the running requests by tag, so that a page can cancel its requests when it goes away.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final Map<Object, List<NetTask<?>>> running = new HashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Object tag, NetTask<?> task) {
        List<NetTask<?>> tasks = running.get(tag);
        if (tasks == null) {
            tasks = new ArrayList<>();
            running.put(tag, tasks);
        }
        tasks.add(task);
    }

    public synchronized void remove(Object tag, NetTask<?> task) {
        List<NetTask<?>> tasks = running.get(tag);
        // A list that becomes empty is dropped, so the map holds only tags with running tasks.
        if (tasks != null && tasks.remove(task) && tasks.isEmpty()) {
            running.remove(tag);
        }
    }

    public void cancelRequests(Object tag) {
        List<NetTask<?>> tasks;
        synchronized (this) {
            // The list is taken out under the lock, and each cancel then runs without holding it.
            tasks = running.remove(tag);
        }
        if (tasks != null) {
            for (NetTask<?> task : tasks) {
                task.cancel();
            }
        }
    }
}
