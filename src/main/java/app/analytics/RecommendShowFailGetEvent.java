/*
 * Collects four string parameters for the recommend-show failure event. Each setter stores one key
 * in the inherited params Bundle and returns this, so they can be chained in any order.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 获取推荐失败
 */
public class RecommendShowFailGetEvent extends AnalyticsEvent {

    public RecommendShowFailGetEvent() {
        super("recommend_show_fail_get", new Bundle());
    }


    public RecommendShowFailGetEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }


    public RecommendShowFailGetEvent setRecommendSourceType(String recommendSourceType) {
        params.putString("recommend_source_type", recommendSourceType);
        return this;
    }


    public RecommendShowFailGetEvent setType(String type) {
        params.putString("type", type);
        return this;
    }


    /**
     * Any of the four setters may be skipped, and its key is then absent.
     */
    public RecommendShowFailGetEvent setPicId(String picId) {
        params.putString("pic_id", picId);
        return this;
    }
}
