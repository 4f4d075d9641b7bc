/*
 * Builds the "prop_get" event. Chainable setters store "prop_name" and "source" as strings, and
 * "prop_num" and "prop_left" as ints, in the event's Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class PropGetEvent extends AnalyticsEvent {
    public PropGetEvent() {
        super("prop_get", new Bundle());
    }

    
    public PropGetEvent setPropLeft(int propLeft) {
        params.putInt("prop_left", propLeft);
        return this;
    }
    public PropGetEvent setPropName(String propName) {
        params.putString("prop_name", propName);
        return this;
    }
    public PropGetEvent setPropNum(int propNum) {
        params.putInt("prop_num", propNum);
        return this;
    }
    public PropGetEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
