/*
 * Builds the "user_guide_act" event with two string parameters, act_name and type. act_name is the
 * same key AutoCleanActEvent uses.
 */
package app.analytics;

import android.os.Bundle;

public class UserGuideActEvent extends AnalyticsEvent {
    public UserGuideActEvent() {
        super("user_guide_act", new Bundle());
    }

    public UserGuideActEvent setActName(String _value) {
        params.putString("act_name", _value);
        return this;
    }

    public UserGuideActEvent setType(String _value) {
        params.putString("type", _value);
        return this;
    }

}
