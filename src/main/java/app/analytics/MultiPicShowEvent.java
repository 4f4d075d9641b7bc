/*
 * Builds a multi-picture show event from four string setters that each store one key and return
 * this.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 多图片展示
 */
public class MultiPicShowEvent extends AnalyticsEvent {

    public MultiPicShowEvent() {
        super("multi_pic_show", new Bundle());
    }


    public MultiPicShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }

    public MultiPicShowEvent setPicId(String picId) {
        params.putString("pic_id", picId);
        return this;
    }

    public MultiPicShowEvent setDispatchType(String dispatchType) {
        params.putString("dispatch_type", dispatchType);
        return this;
    }

    /**
     * Uses a separate key from pic_id, so both ids can be set on one event.
     */
    public MultiPicShowEvent setSourcePicId(String sourcePicId) {
        params.putString("source_pic_id", sourcePicId);
        return this;
    }
}
