/*
 * Builds the parameters of an action event through five chained string setters, each storing its
 * value under its own key and returning this.
 */
package app.analytics;

import android.os.Bundle;

public class LoginSyncFlowActEvent extends AnalyticsEvent {

    public LoginSyncFlowActEvent() {
        super("login_sync_flow_act", new Bundle());
    }


    public LoginSyncFlowActEvent setActName(String actName) {
        params.putString("act_name", actName);
        return this;
    }

    public LoginSyncFlowActEvent setType(String type) {
        params.putString("type", type);
        return this;
    }

    public LoginSyncFlowActEvent setInfo(String info) {
        params.putString("info", info);
        return this;
    }

    public LoginSyncFlowActEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }

    /**
     * Status is free text here; the code does not restrict it to any set of values.
     */
    public LoginSyncFlowActEvent setStatus(String status) {
        params.putString("status", status);
        return this;
    }
}
