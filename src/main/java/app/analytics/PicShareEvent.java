/*
 * Builds the pic_share event. The constructor gives AnalyticsEvent the name and an empty Bundle,
 * and eight chained setters each put one string under its own key in params. Every value goes in
 * as text, ids included, and keys left unset are absent from the bundle.
 */
package app.analytics;

import android.os.Bundle;

public class PicShareEvent extends AnalyticsEvent {
    public PicShareEvent() {
        super("pic_share", new Bundle());
    }

    public PicShareEvent setCategory(String category) {
        params.putString("category", category);
        return this;
    }

    public PicShareEvent setDispatchType(String dispatchType) {
        params.putString("dispatch_type", dispatchType);
        return this;
    }

    public PicShareEvent setFirstAct(String firstAct) {
        params.putString("first_act", firstAct);
        return this;
    }

    public PicShareEvent setPicId(String picId) {
        params.putString("pic_id", picId);
        return this;
    }

    public PicShareEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }

    /**
     * source_pic_id is a key separate from pic_id, so both can be set on one event.
     */
    public PicShareEvent setSourcePicId(String sourcePicId) {
        params.putString("source_pic_id", sourcePicId);
        return this;
    }

    public PicShareEvent setTemplate(String template) {
        params.putString("template", template);
        return this;
    }

    public PicShareEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
}
