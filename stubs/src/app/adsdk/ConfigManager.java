// Stand-in for the config store of the maker's user-tag SDK, whose tag service can't be had: only
// the members app.adsdk.AdManager calls. SdkCore publishes each new config here.
package app.adsdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final List<ConfigCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile UserTagConfig config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public UserTagConfig getConfig() {
        return config;
    }

    /** A callback registered after a config exists hears of it at once. */
    public void registerCallback(ConfigCallback callback) {
        callbacks.add(callback);
        UserTagConfig current = config;
        if (current != null) {
            callback.onConfigLoaded(current);
        }
    }

    void publish(UserTagConfig newConfig) {
        config = newConfig;
        for (ConfigCallback callback : callbacks) {
            callback.onConfigLoaded(newConfig);
        }
    }
}
