/*
 * Pairs a keyed task with a keyed signal. register stores the task and trigger marks the key;
 * whichever comes second runs the task once, then clears both so the key can be reused. A repeated
 * register or trigger for a key that is already pending is ignored.
 */
package app.push;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Map;
import java.util.Set;

public class DeferredActions {
    private static volatile DeferredActions instance;

    private final Map<String, Runnable> actions = new ArrayMap<>();
    private final Set<String> triggered = new ArraySet<>();

    private DeferredActions() {

    }

    public static DeferredActions getInstance() {
        if (instance == null) {
            synchronized (DeferredActions.class) {
                if (instance == null) {
                    instance = new DeferredActions();
                }
            }
        }
        return instance;
    }

    public void register(String key, Runnable task) {
        synchronized (this) {
            if (actions.containsKey(key)) {
                return;
            }
            actions.put(key, task);
            if (triggered.contains(key)) {
                runPending(key);
            }
        }
    }

    public void trigger(String key) {
        synchronized (this) {
            if (triggered.contains(key)) {
                return;
            }
            triggered.add(key);
            runPending(key);
        }
    }

    /**
     * The task runs on the caller's thread while this lock is held. If it throws, both entries
     * stay, so later registers and triggers for that key are ignored.
     */
    private void runPending(String key) {
        Runnable runner;
        synchronized (this) {
            runner = actions.get(key);
            if (runner == null) {
                return;
            }
            runner.run();
            actions.remove(key);
            triggered.remove(key);
        }
    }
}
