package ads.analytics;

import android.content.Context;
import android.os.Bundle;

import com.drarania.abcenter.util.AbCenterAnalyzeUtil;

/**
 * The ad SDK's own analytics events (AdSdk.trackEvent), sent through the app's event tracker.
 */
public class AdAnalytics {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void logEvent(Context context, String event) {
        AbCenterAnalyzeUtil.sendEvent(event, new Bundle());
    }
}
