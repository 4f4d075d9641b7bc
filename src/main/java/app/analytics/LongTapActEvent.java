/*
 * Carries a source and an action name, both strings; each setter writes one key and returns this
 * for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class LongTapActEvent extends AnalyticsEvent {

    public LongTapActEvent() {
        super("long_tap_act", new Bundle());
    }


    public LongTapActEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }

    public LongTapActEvent setActName(String actName) {
        params.putString("act_name", actName);
        return this;
    }
}
