/*
 * Keeps the process's Application in a static field, set in attachBaseContext so getInstance works
 * before onCreate runs, and initialises SharedPrefs in onCreate.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import com.minovex.base.baseutils.SharedPrefs;

public class MainApplication extends Application {
    public static MainApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefs.Companion.init(this);
    }

    public static MainApplication getInstance() {
        return instance;
    }
}
