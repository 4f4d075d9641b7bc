/*
 * Builds the "prop_use" event with the same four keys and types as "prop_get": strings for
 * "prop_name" and "source", and ints for "prop_num" and "prop_left", each set by a chainable
 * setter.
 */
package app.analytics;

import android.os.Bundle;

public class PropUseEvent extends AnalyticsEvent {
    public PropUseEvent() {
        super("prop_use", new Bundle());
    }

    
    public PropUseEvent setPropLeft(int propLeft) {
        params.putInt("prop_left", propLeft);
        return this;
    }
    public PropUseEvent setPropName(String propName) {
        params.putString("prop_name", propName);
        return this;
    }
    public PropUseEvent setPropNum(int propNum) {
        params.putInt("prop_num", propNum);
        return this;
    }
    public PropUseEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
