/*
 * Builds the "hint_ad_show" event. Chainable setters store an int under "count" and strings under
 * "source" and "state" in the event's own Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class HintAdShowEvent extends AnalyticsEvent {
    public HintAdShowEvent() {
        super("hint_ad_show", new Bundle());
    }

    
    public HintAdShowEvent setCount(int count) {
        params.putInt("count", count);
        return this;
    }
    public HintAdShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public HintAdShowEvent setState(String state) {
        params.putString("state", state);
        return this;
    }
}
