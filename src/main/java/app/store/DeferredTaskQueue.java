/*
 * Runs a task once both the task and its key's ready mark are present, whichever comes first.
 * After the task runs, both are cleared, so the same key must be marked ready again before a later
 * task can run. Every method locks the one shared instance.
 */
package app.store;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Map;
import java.util.Set;

/**
 * 按 key 注册任务，等该 key 被标记为 ready 后执行一次；执行后任务和 ready 标记都会被清除。
 */
public class DeferredTaskQueue {
    private final Map<String, Runnable> runnables = new ArrayMap<>();
    private final Set<String> readyKeys = new ArraySet<>();

    private static class SingletonHolder {
        private static final DeferredTaskQueue instance = new DeferredTaskQueue();
    }

    private DeferredTaskQueue() {
    }

    public static DeferredTaskQueue getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The task runs on the caller's thread while the lock is held. If it throws, the task and the
     * ready mark both stay in place.
     */
    private void runIfReady(String key) {
        synchronized (this) {
            Runnable r = runnables.get(key);
            if (r == null) {
                return;
            }

            r.run();
            runnables.remove(key);
            readyKeys.remove(key);
        }
    }

    public void register(String key, Runnable r) {
        synchronized (this) {
            // A second task for a key that already has a pending task is dropped, not queued.
            if (runnables.containsKey(key)) {
                return;
            }

            runnables.put(key, r);
            // For example, markReady("a") followed by register("a", r) runs r inside this call,
            // then clears "a".
            if (readyKeys.contains(key)) {
                runIfReady(key);
            }
        }
    }

    public void markReady(String key) {
        synchronized (this) {
            // Marking a key that is already ready does nothing. A key stays ready until a task
            // arrives for it.
            if (readyKeys.contains(key)) {
                return;
            }

            readyKeys.add(key);
            runIfReady(key);
        }
    }
}
