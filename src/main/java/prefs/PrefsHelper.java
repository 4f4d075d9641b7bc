/*
 * Wraps one SharedPreferences file. The static helpers open the file again through getPrefs on
 * each call and cache no instance. Writes use apply, which stores the new value in memory at once
 * and saves it to disk in the background. A read made right after a write therefore already sees
 * the new value.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the ad SDK in a SharedPreferences file ("adsdk_prefs" unless named).
 */
public class PrefsHelper {
    private static final String DEFAULT_FILE = "adsdk_prefs";

    private final SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper getPrefs(Context context) {
        return getPrefs(context, DEFAULT_FILE);
    }

    public static PrefsHelper getPrefs(Context context, String fileName) {
        return new PrefsHelper(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    /** The app's default preferences (where IAB privacy keys live). */
    public static PrefsHelper getDefault(Context context) {
        // Package name plus "_preferences" is the file name the framework uses for an app's
        // default preferences.
        return getPrefs(context, context.getPackageName() + "_preferences");
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // The value is visible in memory at once, but it may not be on disk yet if the process
        // dies.
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).putString(key, value);
    }

    /**
     * Both int helpers always use the default file, never a named one.
     */
    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).prefs.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).prefs.edit().putInt(key, value).apply();
    }
}
