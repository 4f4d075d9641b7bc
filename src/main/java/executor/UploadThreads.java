/*
 * Runs the tasks given to execute one at a time, in the order given, on a single shared thread.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the clean-up after an upload off the upload task thread.
 */
public class UploadThreads {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "learnings_analyze_upload"));

    /**
     * Loaded only on the first getInstance call, so the executor is created once and only when
     * first used.
     */
    private static class Holder {
        private static final UploadThreads INSTANCE = new UploadThreads();
    }

    public static UploadThreads getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
