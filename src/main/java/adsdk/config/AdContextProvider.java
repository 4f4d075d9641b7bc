/*
 * Keeps one process-wide context for the ad SDK, stored by setContext and read back by the
 * getters, which return null until it is set.
 */
package adsdk.config;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context the ad SDK was initialized with (AdSdk.initialize).
 */
public class AdContextProvider {
    private static final AdContextProvider INSTANCE = new AdContextProvider();

    private Context context;

    private AdContextProvider() {
    }

    public static AdContextProvider getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Storing the application context instead of the given one means an activity is not held
        // here; null clears the stored value.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        // Returns null before setContext; otherwise it casts the stored application context.
        return (Application) context;
    }
}
