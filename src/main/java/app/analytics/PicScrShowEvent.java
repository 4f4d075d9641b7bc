/*
 * Builds the "pic_scr_show" event from eleven chainable setters, each writing one key of the
 * params Bundle. music_volume is the only int; badge status, category, color type, first show,
 * lock type, music state, pic id, screen name, source and tag are strings. Unset keys are simply
 * absent when the event is sent.
 */
package app.analytics;

import android.os.Bundle;

public class PicScrShowEvent extends AnalyticsEvent {
    public PicScrShowEvent() {
        super("pic_scr_show", new Bundle());
    }

    public PicScrShowEvent setBadgeStatus(String badgeStatusValue) {
        this.params.putString("badge_status", badgeStatusValue);
        return this;
    }

    public PicScrShowEvent setCategory(String categoryValue) {
        this.params.putString("category", categoryValue);
        return this;
    }

    public PicScrShowEvent setColorType(String colorTypeValue) {
        this.params.putString("color_type", colorTypeValue);
        return this;
    }

    /**
     * A string rather than a boolean, so the recorded value is exactly the text passed in.
     */
    public PicScrShowEvent setFirstShow(String firstShowValue) {
        this.params.putString("first_show", firstShowValue);
        return this;
    }

    public PicScrShowEvent setLockType(String lockTypeValue) {
        this.params.putString("lock_type", lockTypeValue);
        return this;
    }

    public PicScrShowEvent setMusicState(String musicStateValue) {
        this.params.putString("music_state", musicStateValue);
        return this;
    }

    /**
     * The only setter here that uses putInt. A reader calling getString on "music_volume" would
     * get null.
     */
    public PicScrShowEvent setMusicVolume(int musicVolumeValue) {
        this.params.putInt("music_volume", musicVolumeValue);
        return this;
    }

    public PicScrShowEvent setPicId(String picIdValue) {
        this.params.putString("pic_id", picIdValue);
        return this;
    }

    /**
     * Shares the "scr_name" key with GalleryScrShowEvent and AldatixScrEvent.
     */
    public PicScrShowEvent setScrName(String scrNameValue) {
        this.params.putString("scr_name", scrNameValue);
        return this;
    }

    public PicScrShowEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }

    public PicScrShowEvent setTag(String tagValue) {
        this.params.putString("tag", tagValue);
        return this;
    }
}
