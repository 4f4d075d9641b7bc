/*
 * Builds the "pic_convert_scr_show" event with five string parameters. pic_id, source and template
 * use the same keys as PicDownloadEvent, and several other events here also use the type key.
 */
package app.analytics;

import android.os.Bundle;

public class PicConvertScreenShowEvent extends AnalyticsEvent {
    public PicConvertScreenShowEvent() {
        super("pic_convert_scr_show", new Bundle());
    }

    public PicConvertScreenShowEvent setPicId(String _value) {
        params.putString("pic_id", _value);
        return this;
    }

    public PicConvertScreenShowEvent setScrName(String _value) {
        params.putString("scr_name", _value);
        return this;
    }

    public PicConvertScreenShowEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

    public PicConvertScreenShowEvent setTemplate(String _value) {
        params.putString("template", _value);
        return this;
    }

    /**
     * A repeated setType call replaces the earlier value, since Bundle keeps one entry per key.
     */
    public PicConvertScreenShowEvent setType(String _value) {
        params.putString("type", _value);
        return this;
    }

}
