/*
 * Holds a scene id and an event string; both setters write their key into the inherited Bundle and
 * return this.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 场景详情操作
 */
public class SceneDetailScrEvent extends AnalyticsEvent {

    public SceneDetailScrEvent() {
        super("scene_detail_scr", new Bundle());
    }


    public SceneDetailScrEvent setId(String id) {
        params.putString("id", id);
        return this;
    }

    public SceneDetailScrEvent setEvent(String event) {
        params.putString("event", event);
        return this;
    }
}
