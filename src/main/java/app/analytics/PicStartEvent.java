/*
 * Builds the "pic_start" event with the same keys as "pic_show" plus "first_act". Every setter
 * writes one value into the Bundle created by the constructor and returns this. Only "count" is
 * stored as an int; the rest are strings.
 */
package app.analytics;

import android.os.Bundle;

public class PicStartEvent extends AnalyticsEvent {
    public PicStartEvent() {
        super("pic_start", new Bundle());
    }

    
    public PicStartEvent setCategory(String category) {
        params.putString("category", category);
        return this;
    }
    public PicStartEvent setCount(int count) {
        params.putInt("count", count);
        return this;
    }
    public PicStartEvent setDispatchType(String dispatchType) {
        params.putString("dispatch_type", dispatchType);
        return this;
    }
    /**
     * Adds "first_act", the one key this event has beyond those of "pic_show".
     */
    public PicStartEvent setFirstAct(String firstAct) {
        params.putString("first_act", firstAct);
        return this;
    }
    public PicStartEvent setPicId(String picId) {
        params.putString("pic_id", picId);
        return this;
    }
    public PicStartEvent setRank(String rank) {
        params.putString("rank", rank);
        return this;
    }
    public PicStartEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public PicStartEvent setSourcePicId(String sourcePicId) {
        params.putString("source_pic_id", sourcePicId);
        return this;
    }
}
