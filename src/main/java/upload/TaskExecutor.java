/*
 * Runs posted tasks on a single background thread, one at a time in submission order, from an
 * unbounded queue. The instance is created lazily through the holder class.
 */
package upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.ExceptionLogger;

public class TaskExecutor {
    private ExecutorService executor;

    private TaskExecutor() {
        // If the pool cannot be created, executor stays null and post drops every task.
        executor = null;
        try {
            executor = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(), TaskExecutor::newThread);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public static TaskExecutor getInstance() {
        return TaskExecutor.Holder.instance;
    }

    public void post(Runnable r) {
        if (executor != null) {
            // Each task is wrapped so any Throwable it throws is caught, which keeps the single
            // worker thread available for later tasks.
            executor.execute(() -> runSafely(r));
        }
    }

    private static void runSafely(Runnable r) {
        try {
            r.run();
        } catch (Throwable e) {
        }
    }

    private static Thread newThread(Runnable r) {
        return new Thread(r, "learnings_analyze_upload_task");
    }

    private static class Holder {
        private static final TaskExecutor instance = new TaskExecutor();
    }
}
