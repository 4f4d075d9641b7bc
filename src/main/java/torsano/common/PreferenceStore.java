/*
 * Reads and writes string values in the private SharedPreferences file "TorsaNo_Preferences",
 * using the context held by AuthManager. When that context is null, reads return the given default
 * and writes are skipped, each with a warning through Logger.
 */
package torsano.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import auth.AuthManager;

public class PreferenceStore {

    public static String getString(String key, String defValue) {
        Context context = AuthManager.getContext();
        if (context == null) {
            Logger.logWarning("context is null, can not read preferences. key = " + key);
            return defValue;
        }

        SharedPreferences sp = context.getSharedPreferences("TorsaNo_Preferences", Activity.MODE_PRIVATE);
        String value = sp.getString(key, defValue);
        return value;
    }

    public static void setString(String key, String value) {
        Context context = AuthManager.getContext();
        if (context == null) {
            Logger.logWarning("context is null, can not write preferences. key = " + key);
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("TorsaNo_Preferences", Activity.MODE_PRIVATE);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
