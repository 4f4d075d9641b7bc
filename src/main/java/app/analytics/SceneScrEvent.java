/*
 * Carries a single string event parameter; setEvent writes it and returns this for chaining.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 场景页面操作
 */
public class SceneScrEvent extends AnalyticsEvent {

    public SceneScrEvent() {
        super("scene_scr", new Bundle());
    }

    public SceneScrEvent setEvent(String event) {
        params.putString("event", event);
        return this;
    }
}
