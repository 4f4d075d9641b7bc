package ads.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs tasks once their key's event has happened ("task_key_app_enter_front": the app came to
 * the foreground, marked by ActivityMonitor). A task scheduled after its event runs at once; one
 * scheduled before waits. Events stay marked.
 */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Map<String, List<Runnable>> pending = new HashMap<>();
    private final Set<String> readyKeys = new HashSet<>();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(String key, Runnable task) {
        synchronized (this) {
            if (!readyKeys.contains(key)) {
                List<Runnable> tasks = pending.get(key);
                if (tasks == null) {
                    tasks = new ArrayList<>();
                    pending.put(key, tasks);
                }
                tasks.add(task);
                return;
            }
        }
        task.run();
    }

    /** Drops the key's waiting tasks. */
    public synchronized void cancel(String key) {
        pending.remove(key);
    }

    /** The key's event happened: its waiting tasks run now, in order, on this thread. */
    public void markReady(String key) {
        List<Runnable> tasks;
        synchronized (this) {
            if (!readyKeys.add(key)) {
                return;
            }
            tasks = pending.remove(key);
        }
        if (tasks != null) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }
}
