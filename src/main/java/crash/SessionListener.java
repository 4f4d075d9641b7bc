package crash;

/**
 * Lifecycle of a session: started, stopped, paused, resumed, finished or cancelled, and a crash
 * that ends it.
 */
public interface SessionListener {
    default void onStart() {
    }

    default void onStop() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onFinish() {
    }

    default void onCancel() {
    }

    default void onCrash() {
    }
}
