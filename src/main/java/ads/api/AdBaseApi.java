package ads.api;

/**
 * The ad SDK's global settings: the app's id and key, given at AdSdk.initialize. Debug logging and
 * test mode are off in this app (AdManager.startSdk asks for neither).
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
        return false;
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
