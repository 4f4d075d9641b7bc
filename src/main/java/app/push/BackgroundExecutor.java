/*
 * Queues tasks onto one background HandlerThread, created on the first post. Tasks run one at a
 * time in post order.
 */
package app.push;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundExecutor {
    private static Handler handler = null;

    private static void ensureHandler() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("push_user_behavior_work");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * synchronized keeps two concurrent first posts from starting two threads.
     */
    public static synchronized void post(Runnable action) {
        if (handler == null) {
            ensureHandler();
        }
        handler.post(action);
    }
}
