/*
 * Builds the "hint_add2_act" event. Three chainable setters write string values under "event",
 * "pic_id" and "source" into the Bundle the constructor creates.
 */
package app.analytics;

import android.os.Bundle;

public class HintAdd2ActEvent extends AnalyticsEvent {
    public HintAdd2ActEvent() {
        super("hint_add2_act", new Bundle());
    }

    
    public HintAdd2ActEvent setEvent(String event) {
        params.putString("event", event);
        return this;
    }
    public HintAdd2ActEvent setPicId(String picId) {
        params.putString("pic_id", picId);
        return this;
    }
    public HintAdd2ActEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
