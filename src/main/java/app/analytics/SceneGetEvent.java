/*
 * Records a scene gain with a string id and two ints, lotus_use and total_scene_count. The ints go
 * through putInt, so they must be read with getInt.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 获得场景
 */
public class SceneGetEvent extends AnalyticsEvent {

    public SceneGetEvent() {
        super("scene_get", new Bundle());
    }

    public SceneGetEvent setId(String id) {
        params.putString("id", id);
        return this;
    }

    public SceneGetEvent setLotusUse(int lotusUse) {
        params.putInt("lotus_use", lotusUse);
        return this;
    }

    public SceneGetEvent setTotalSceneCount(int totalSceneCount) {
        params.putInt("total_scene_count", totalSceneCount);
        return this;
    }
}
