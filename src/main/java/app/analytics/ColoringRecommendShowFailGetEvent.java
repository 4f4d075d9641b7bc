/*
 * Builds the "coloring_recommend_show_fail_get" event. Each of its three setters stores one string
 * parameter and returns the same instance for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class ColoringRecommendShowFailGetEvent extends AnalyticsEvent {
    public ColoringRecommendShowFailGetEvent() {
        super("coloring_recommend_show_fail_get", new Bundle());
    }

    public ColoringRecommendShowFailGetEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }

    /**
     * Uses the "source_pic_id" key, the same key PicExitEvent and PicLikeEvent use.
     */
    public ColoringRecommendShowFailGetEvent setSourcePicId(String sourcePicIdValue) {
        this.params.putString("source_pic_id", sourcePicIdValue);
        return this;
    }

    public ColoringRecommendShowFailGetEvent setType(String typeValue) {
        this.params.putString("type", typeValue);
        return this;
    }
}
