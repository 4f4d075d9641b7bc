// Stand-in for the in-house push SDK's reporter, which no registry serves: a push that could not
// be shown is reported to the app's analytics.
package pushkit;

import android.os.Bundle;

import app.analytics.AnalyticsEvent;

public class PushReporter {

    /** code says why: 1001 no permission, 1002 push off, 1003 no display, 1006 app in front, 1008 no notification, 1009 shown today, 1012 error. */
    public static void report(String pushId, int code) {
        Logger.log("push " + pushId + " not shown: " + code);
        Bundle params = new Bundle();
        params.putString("push_id", pushId);
        params.putInt("code", code);
        new AnalyticsEvent.Builder("push_show_fail").setParams(params).build().send();
    }
}
