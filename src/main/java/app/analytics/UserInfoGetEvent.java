/*
 * Builds the "user_info_get" event with two string parameters, content and type, each set by a
 * setter that returns this.
 */
package app.analytics;

import android.os.Bundle;

public class UserInfoGetEvent extends AnalyticsEvent {
    public UserInfoGetEvent() {
        super("user_info_get", new Bundle());
    }

    public UserInfoGetEvent setContent(String _value) {
        params.putString("content", _value);
        return this;
    }

    public UserInfoGetEvent setType(String _value) {
        params.putString("type", _value);
        return this;
    }

}
