package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.api.TaskScheduler;

/**
 * Follows the app's activities for the ad SDK: tells the listeners (the placement strategies)
 * about resumes and pauses, and marks "task_key_app_enter_front" in TaskScheduler once the app is
 * in the foreground, which lets the config fetch and the end of SDK init run. The application
 * registers it at its start (App.onCreate), so it knows the activity in front however late the
 * SDK starts.
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    public static final String TASK_APP_ENTER_FRONT = "task_key_app_enter_front";

    public interface ActivityListener {
        /** The app came to the foreground. */
        void onResume();

        /** The app went to the background. */
        void onPause();

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;
    private int startedCount;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private ActivityMonitor() {
    }

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    /** Registers once; an app already in the foreground counts as entered. */
    public void init(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            TaskScheduler.getInstance().markReady(TASK_APP_ENTER_FRONT);
        }
    }

    public void addListener(ActivityListener listener) {
        listeners.add(listener);
    }

    /** The resumed activity, or null. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            TaskScheduler.getInstance().markReady(TASK_APP_ENTER_FRONT);
            for (ActivityListener listener : listeners) {
                listener.onResume();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityListener listener : listeners) {
            listener.onActivityStopped(activity);
        }
        if (startedCount > 0 && --startedCount == 0) {
            for (ActivityListener listener : listeners) {
                listener.onPause();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (ActivityListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
        for (ActivityListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
