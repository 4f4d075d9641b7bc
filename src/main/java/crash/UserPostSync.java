package crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Tells the session listener how the app's activities come and go: onStart when the app comes to
 * the foreground, onStop when it leaves it, onResume and onPause with each activity, and onFinish
 * when the last activity is destroyed.
 */
public class UserPostSync implements Application.ActivityLifecycleCallbacks {
    private static final UserPostSync INSTANCE = new UserPostSync();

    private SessionListener listener;
    private Application application;
    private int createdCount;
    private int startedCount;

    public static UserPostSync getInstance() {
        return INSTANCE;
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    /** Registers once; a second attach does nothing. */
    public synchronized void attach(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        createdCount++;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (startedCount++ == 0 && listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (--startedCount == 0 && listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (--createdCount == 0 && listener != null) {
            listener.onFinish();
        }
    }
}
