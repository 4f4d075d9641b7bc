/*
 * Builds a scene click event from four strings: id, father_id, first_act and state. Every setter
 * writes one key and returns this, and a repeated call overwrites the earlier value.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 场景点击
 */
public class SceneClickEvent extends AnalyticsEvent {

    public SceneClickEvent() {
        super("scene_click", new Bundle());
    }


    public SceneClickEvent setId(String id) {
        params.putString("id", id);
        return this;
    }

    public SceneClickEvent setFirstAct(String firstAct) {
        params.putString("first_act", firstAct);
        return this;
    }

    public SceneClickEvent setFatherId(String fatherId) {
        params.putString("father_id", fatherId);
        return this;
    }

    public SceneClickEvent setState(String state) {
        params.putString("state", state);
        return this;
    }
}
