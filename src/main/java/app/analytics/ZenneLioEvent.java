/*
 * Builds an event named "perf_monitor", with an int cost_time and string step and type parameters.
 * The event name differs from the class name, so search by the string when tracing it.
 */
package app.analytics;

import android.os.Bundle;

public class ZenneLioEvent extends AnalyticsEvent {
    public ZenneLioEvent() {
        super("perf_monitor", new Bundle());
    }

    public ZenneLioEvent setCostTime(int _value) {
        params.putInt("cost_time", _value);
        return this;
    }

    public ZenneLioEvent setStep(String _value) {
        params.putString("step", _value);
        return this;
    }

    public ZenneLioEvent setType(String _value) {
        params.putString("type", _value);
        return this;
    }

}
