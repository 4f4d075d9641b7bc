/*
 * Builds the "recommend_show" event with the same five string keys as "recommend_scr_show". Each
 * setter puts its argument unchanged into the event's Bundle and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class RecommendShowEvent extends AnalyticsEvent {
    public RecommendShowEvent() {
        super("recommend_show", new Bundle());
    }

    
    public RecommendShowEvent setPicId(String picId) {
        params.putString("pic_id", picId);
        return this;
    }
    public RecommendShowEvent setRecommendPicCnt(String recommendPicCnt) {
        params.putString("recommend_pic_cnt", recommendPicCnt);
        return this;
    }
    /**
     * The top list arrives as a single String and is stored as it is.
     */
    public RecommendShowEvent setRecommendPicTopList(String recommendPicTopList) {
        params.putString("recommend_pic_top_list", recommendPicTopList);
        return this;
    }
    public RecommendShowEvent setRecommendSourceType(String recommendSourceType) {
        params.putString("recommend_source_type", recommendSourceType);
        return this;
    }
    public RecommendShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
