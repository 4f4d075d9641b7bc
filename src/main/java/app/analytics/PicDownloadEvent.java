/*
 * Builds the "pic_download" event from eight string parameters, each written into the inherited
 * params by a chainable setter. Unlike PicClickEvent and PicEndEvent it has no count or cost
 * fields, but it shares their category, dispatch_type, first_act, pic_id, source and source_pic_id
 * keys.
 */
package app.analytics;

import android.os.Bundle;

public class PicDownloadEvent extends AnalyticsEvent {
    public PicDownloadEvent() {
        super("pic_download", new Bundle());
    }

    public PicDownloadEvent setCategory(String _value) {
        params.putString("category", _value);
        return this;
    }

    public PicDownloadEvent setDispatchType(String _value) {
        params.putString("dispatch_type", _value);
        return this;
    }

    public PicDownloadEvent setFirstAct(String _value) {
        params.putString("first_act", _value);
        return this;
    }

    /**
     * Bundle.putString accepts null, so passing null stores a null entry under pic_id rather than
     * leaving the key out.
     */
    public PicDownloadEvent setPicId(String _value) {
        params.putString("pic_id", _value);
        return this;
    }

    public PicDownloadEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

    public PicDownloadEvent setSourcePicId(String _value) {
        params.putString("source_pic_id", _value);
        return this;
    }

    /**
     * template is the same key PicConvertScreenShowEvent uses, so both events record a template
     * under one name.
     */
    public PicDownloadEvent setTemplate(String _value) {
        params.putString("template", _value);
        return this;
    }

    /**
     * type shares its key with PicConvertScreenShowEvent and ZenneLioEvent.
     */
    public PicDownloadEvent setType(String _value) {
        params.putString("type", _value);
        return this;
    }

}
