/*
 * Builds the hidden_completed_start_status event by chaining setters that store func_name, info
 * and type as strings in the params bundle given to AnalyticsEvent; a setter never called leaves
 * its key absent.
 */
package app.analytics;

import android.os.Bundle;

public class HiddenCompletedStartStatusEvent extends AnalyticsEvent {
    public HiddenCompletedStartStatusEvent() {
        super("hidden_completed_start_status", new Bundle());
    }

    public HiddenCompletedStartStatusEvent setFuncName(String funcName) {
        params.putString("func_name", funcName);
        return this;
    }

    public HiddenCompletedStartStatusEvent setInfo(String info) {
        params.putString("info", info);
        return this;
    }

    public HiddenCompletedStartStatusEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
}
