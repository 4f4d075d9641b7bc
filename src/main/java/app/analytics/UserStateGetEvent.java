/*
 * Builds the "user_state_get" event with two string parameters, content and type, set through
 * chainable setters.
 */
package app.analytics;

import android.os.Bundle;

public class UserStateGetEvent extends AnalyticsEvent {
    public UserStateGetEvent() {
        super("user_state_get", new Bundle());
    }

    public UserStateGetEvent setContent(String contentValue) {
        this.params.putString("content", contentValue);
        return this;
    }

    public UserStateGetEvent setType(String typeValue) {
        this.params.putString("type", typeValue);
        return this;
    }
}
