/*
 * Single-method interface through which registered callbacks receive a UserTagConfig.
 */
package app.adsdk;

public interface ConfigCallback {
    void onConfigLoaded(UserTagConfig config);
}
