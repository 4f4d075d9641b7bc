/*
 * Builds the "pic_get" event from two strings, pic_id and source, each added by a setter that
 * returns the same event.
 */
package app.analytics;

import android.os.Bundle;

public class PicGetEvent extends AnalyticsEvent {
    public PicGetEvent() {
        super("pic_get", new Bundle());
    }

    public PicGetEvent setPicId(String picIdValue) {
        this.params.putString("pic_id", picIdValue);
        return this;
    }

    public PicGetEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }
}
