/*
 * Counts started activities, ignoring those DisObserveActivityManager excludes, and asks
 * AbDataManager for the remote config when the count rises from zero after having fallen to zero.
 */
package com.minovex.abtest.business;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Asks the server for a fresh config each time the app comes back to the foreground.
 */
public class AbLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private boolean mRegistered;
    private int mStartedCount;
    private boolean mWentBackground;

    private static class Holder {
        private static final AbLifecycleManager INSTANCE = new AbLifecycleManager();
    }

    public static AbLifecycleManager get() {
        return Holder.INSTANCE;
    }

    public void init(Application application) {
        if (mRegistered) {
            return;
        }
        // Registering twice would count each start and stop twice.
        mRegistered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (DisObserveActivityManager.get().isDisObserve(activity)) {
            return;
        }
        // The first start of the process does not request, as mWentBackground is still false.
        // Example: A starts 0→1, A stops 1→0 and marks background, B starts 0→1 and requests.
        if (mStartedCount++ == 0 && mWentBackground) {
            mWentBackground = false;
            AbDataManager.get().requestRemoteConfig();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (DisObserveActivityManager.get().isDisObserve(activity)) {
            return;
        }
        // The positive check keeps the count from going negative for a stop whose start was not
        // counted.
        if (mStartedCount > 0 && --mStartedCount == 0) {
            mWentBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
