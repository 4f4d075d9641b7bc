/*
 * Builds the "daily_share_act" event from an act name, a type and a time, each put into the
 * inherited params Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class DailyShareActEvent extends AnalyticsEvent {
    public DailyShareActEvent() {
        super("daily_share_act", new Bundle());
    }

    public DailyShareActEvent setActName(String act_nameValue) {
        this.params.putString("act_name", act_nameValue);
        return this;
    }

    /**
     * Unlike the other two parameters, time is stored with putInt, so reading it back needs
     * getInt.
     */
    public DailyShareActEvent setTime(int timeValue) {
        this.params.putInt("time", timeValue);
        return this;
    }

    public DailyShareActEvent setType(String typeValue) {
        this.params.putString("type", typeValue);
        return this;
    }
}
