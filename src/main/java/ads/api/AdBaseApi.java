package ads.api;

import adsdk.env.AppInfo;

/**
 * The ad SDK's global settings: the app's id and key, given at AdSdk.initialize. Debug (the SDK's
 * log) follows the ad debug screen's debug switch; logging and test mode are off in this app
 * (AdManager.startSdk asks for neither).
 */
public class AdBaseApi {
    private static String appId;
    private static String appKey;

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isDebug() {
        return AppInfo.getInstance().getDebug();
    }

    public static boolean isLoggingEnabled() {
        return false;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isTestingEnabled() {
        return false;
    }
}
