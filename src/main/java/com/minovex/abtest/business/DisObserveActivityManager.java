/*
 * Keeps a set of Activity classes, filled by addDisObserveActivity and asked by isDisObserve. The
 * copy-on-write set lets both run from any thread without locks, and adding a class twice keeps
 * one entry.
 */
package com.minovex.abtest.business;

import android.app.Activity;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Activities whose start does not count as the app coming to the foreground.
 */
public class DisObserveActivityManager {
    private final Set<Class<? extends Activity>> mActivities = new CopyOnWriteArraySet<>();

    private static class Holder {
        private static final DisObserveActivityManager INSTANCE = new DisObserveActivityManager();
    }

    public static DisObserveActivityManager get() {
        return Holder.INSTANCE;
    }

    @SafeVarargs
    public final void addDisObserveActivity(Class<? extends Activity>... activity) {
        if (activity != null) {
            mActivities.addAll(Arrays.asList(activity));
        }
    }

    public boolean isDisObserve(Activity activity) {
        // Matches the exact runtime class, so a subclass of a listed activity is not matched.
        return mActivities.contains(activity.getClass());
    }
}
