/*
 * Builds the "gallery_scr_show" event with three string parameters, detail, scr_name and source,
 * each added by a setter that returns the same event.
 */
package app.analytics;

import android.os.Bundle;

/**
 * scr_name and source use the same key strings as PicScrShowEvent and AldatixScrEvent.
 */
public class GalleryScrShowEvent extends AnalyticsEvent {
    public GalleryScrShowEvent() {
        super("gallery_scr_show", new Bundle());
    }

    /**
     * A second call overwrites the first detail, because a Bundle keeps one value per key.
     */
    public GalleryScrShowEvent setDetail(String detailValue) {
        this.params.putString("detail", detailValue);
        return this;
    }

    public GalleryScrShowEvent setScrName(String scrNameValue) {
        this.params.putString("scr_name", scrNameValue);
        return this;
    }

    public GalleryScrShowEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }
}
