/*
 * Builds the "pic_click" event from up to eight parameters, all strings except count, which uses
 * putInt. Its keys overlap with PicDownloadEvent and PicEndEvent, so the same picture context can
 * be attached to each of them.
 */
package app.analytics;

import android.os.Bundle;

public class PicClickEvent extends AnalyticsEvent {
    public PicClickEvent() {
        super("pic_click", new Bundle());
    }

    public PicClickEvent setCategory(String _value) {
        params.putString("category", _value);
        return this;
    }

    /**
     * count is the only int parameter here; rank, below, takes a String.
     */
    public PicClickEvent setCount(int _value) {
        params.putInt("count", _value);
        return this;
    }

    public PicClickEvent setDispatchType(String _value) {
        params.putString("dispatch_type", _value);
        return this;
    }

    public PicClickEvent setFirstAct(String _value) {
        params.putString("first_act", _value);
        return this;
    }

    public PicClickEvent setPicId(String _value) {
        params.putString("pic_id", _value);
        return this;
    }

    public PicClickEvent setRank(String _value) {
        params.putString("rank", _value);
        return this;
    }

    public PicClickEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

    /**
     * source_pic_id is a separate key from pic_id, so setting one does not fill the other.
     */
    public PicClickEvent setSourcePicId(String _value) {
        params.putString("source_pic_id", _value);
        return this;
    }

}
