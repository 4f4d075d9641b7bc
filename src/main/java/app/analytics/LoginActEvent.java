/*
 * Builds the "login_act" event. Chainable setters put the action name, logged-in user id and
 * platform as strings under "act_name", "login_user_id" and "platform".
 */
package app.analytics;

import android.os.Bundle;

public class LoginActEvent extends AnalyticsEvent {
    public LoginActEvent() {
        super("login_act", new Bundle());
    }

    
    public LoginActEvent setActName(String actName) {
        params.putString("act_name", actName);
        return this;
    }
    public LoginActEvent setLoginUserId(String loginUserId) {
        params.putString("login_user_id", loginUserId);
        return this;
    }
    public LoginActEvent setPlatform(String platform) {
        params.putString("platform", platform);
        return this;
    }
}
