/*
 * Static entry points that each forward one call unchanged to the AdManager singleton, so callers
 * never need an instance; init, parameter, callback and config reads all pass through here.
 */
package app.adsdk;

import java.util.Map;

public class AdFacade {

    public static void putParam(String key, String value) {
        AdManager.getInstance().putParam(key, value);
    }

    public static void queueCallback(ConfigCallback callback) {
        AdManager.getInstance().queueCallback(callback);
    }

    public static UserTagConfig getConfig() {
        return AdManager.getInstance().getConfig();
    }

    public static void init(ConfigEvent event) {
        AdManager.getInstance().init(event);
    }
    public static void setParamMap(Map<String, String> map) {
        AdManager.getInstance().setParamMap(map);
    }

}
