/*
 * Builds the "pic_show" event. Six setters write strings (category, dispatch type, picture id,
 * rank, source, source picture id) and one writes an int count. All write into the event's Bundle
 * and return this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class PicShowEvent extends AnalyticsEvent {
    public PicShowEvent() {
        super("pic_show", new Bundle());
    }

    
    public PicShowEvent setCategory(String category) {
        params.putString("category", category);
        return this;
    }
    public PicShowEvent setCount(int count) {
        params.putInt("count", count);
        return this;
    }
    public PicShowEvent setDispatchType(String dispatchType) {
        params.putString("dispatch_type", dispatchType);
        return this;
    }
    public PicShowEvent setPicId(String picId) {
        params.putString("pic_id", picId);
        return this;
    }
    public PicShowEvent setRank(String rank) {
        params.putString("rank", rank);
        return this;
    }
    public PicShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    /**
     * The source picture id has its own key, "source_pic_id", distinct from "pic_id".
     */
    public PicShowEvent setSourcePicId(String sourcePicId) {
        params.putString("source_pic_id", sourcePicId);
        return this;
    }
}
