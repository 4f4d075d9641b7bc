/*
 * Builds the "pic_like" event from seven chainable setters. act_value is the only int; act_name,
 * category, dispatch_type, pic_id, source and source_pic_id are all strings.
 */
package app.analytics;

import android.os.Bundle;

public class PicLikeEvent extends AnalyticsEvent {
    public PicLikeEvent() {
        super("pic_like", new Bundle());
    }

    public PicLikeEvent setActName(String act_nameValue) {
        this.params.putString("act_name", act_nameValue);
        return this;
    }

    /**
     * Stored with putInt, unlike act_name beside it, so the pair needs getString and getInt
     * respectively when read back.
     */
    public PicLikeEvent setActValue(int act_valueValue) {
        this.params.putInt("act_value", act_valueValue);
        return this;
    }

    public PicLikeEvent setCategory(String categoryValue) {
        this.params.putString("category", categoryValue);
        return this;
    }

    public PicLikeEvent setDispatchType(String dispatchTypeValue) {
        this.params.putString("dispatch_type", dispatchTypeValue);
        return this;
    }

    public PicLikeEvent setPicId(String picIdValue) {
        this.params.putString("pic_id", picIdValue);
        return this;
    }

    public PicLikeEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }

    /**
     * A separate key from pic_id, so for example pic_id "a" and source_pic_id "b" both remain in
     * the Bundle.
     */
    public PicLikeEvent setSourcePicId(String sourcePicIdValue) {
        this.params.putString("source_pic_id", sourcePicIdValue);
        return this;
    }
}
