/*
 * Builds the "sw_click" event with source, state and sw_name, all strings. state is text rather
 * than a boolean, so the caller chooses how on and off are written.
 */
package app.analytics;

import android.os.Bundle;

public class SwitchClickEvent extends AnalyticsEvent {
    public SwitchClickEvent() {
        super("sw_click", new Bundle());
    }

    public SwitchClickEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

    public SwitchClickEvent setState(String _value) {
        params.putString("state", _value);
        return this;
    }

    public SwitchClickEvent setSwName(String _value) {
        params.putString("sw_name", _value);
        return this;
    }

}
