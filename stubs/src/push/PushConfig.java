// Stand-in for the in-house push SDK's settings, which no registry serves: the push switch, the
// sequence numbers of the sound channels and where the permission was asked, in the SDK's own
// preferences file.
package push;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.MainApplication;

public class PushConfig {

    private static volatile PushConfig instance;

    private final SharedPreferences prefs;

    private PushConfig(Context context) {
        prefs = context.getSharedPreferences("push_config", Context.MODE_PRIVATE);
    }

    public static PushConfig getInstance() {
        if (instance == null) {
            synchronized (PushConfig.class) {
                if (instance == null) {
                    instance = new PushConfig(MainApplication.instance);
                }
            }
        }
        return instance;
    }

    /** Pushes are on unless switched off. */
    public boolean isPushEnabled() {
        return prefs.getBoolean("push_enable", true);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** 1, 2, 3 ... one more each call. */
    public synchronized int nextSequence() {
        int seq = prefs.getInt("channel_sequence", 0) + 1;
        putInt("channel_sequence", seq);
        return seq;
    }
}
