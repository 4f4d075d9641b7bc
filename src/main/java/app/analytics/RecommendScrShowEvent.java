/*
 * Builds the "recommend_scr_show" event. Five chainable setters store strings under "pic_id",
 * "recommend_pic_cnt", "recommend_pic_top_list", "recommend_source_type" and "source". Every value
 * is put in unchanged, with no conversion here.
 */
package app.analytics;

import android.os.Bundle;

public class RecommendScrShowEvent extends AnalyticsEvent {
    public RecommendScrShowEvent() {
        super("recommend_scr_show", new Bundle());
    }

    
    public RecommendScrShowEvent setPicId(String picId) {
        params.putString("pic_id", picId);
        return this;
    }
    /**
     * This setter takes a String, so callers must format the count themselves before passing it
     * in.
     */
    public RecommendScrShowEvent setRecommendPicCnt(String recommendPicCnt) {
        params.putString("recommend_pic_cnt", recommendPicCnt);
        return this;
    }
    public RecommendScrShowEvent setRecommendPicTopList(String recommendPicTopList) {
        params.putString("recommend_pic_top_list", recommendPicTopList);
        return this;
    }
    public RecommendScrShowEvent setRecommendSourceType(String recommendSourceType) {
        params.putString("recommend_source_type", recommendSourceType);
        return this;
    }
    public RecommendScrShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
