/*
 * Builds the "pic_exit" event from sixteen chainable setters, each writing one key of the
 * inherited params Bundle. progress is a double, six values are ints and the other nine are
 * strings, so whoever reads the Bundle must use the getter that matches each key's type.
 */
package app.analytics;

import android.os.Bundle;

public class PicExitEvent extends AnalyticsEvent {
    public PicExitEvent() {
        super("pic_exit", new Bundle());
    }

    /**
     * progress goes in as a double, while color_progress goes in as an int. They are distinct
     * keys, and nothing here keeps them consistent with each other.
     */
    public PicExitEvent setProgress(double progressValue) {
        this.params.putDouble("progress", progressValue);
        return this;
    }

    public PicExitEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }

    public PicExitEvent setSourcePicId(String sourcePicIdValue) {
        this.params.putString("source_pic_id", sourcePicIdValue);
        return this;
    }

    public PicExitEvent setType(String typeValue) {
        this.params.putString("type", typeValue);
        return this;
    }

    /**
     * Stored with putInt, so a caller holding a long must narrow it before this call.
     */
    public PicExitEvent setUnselectedColor(int unselectedColorValue) {
        this.params.putInt("unselected_color", unselectedColorValue);
        return this;
    }

    public PicExitEvent setCategory(String categoryValue) {
        this.params.putString("category", categoryValue);
        return this;
    }

    public PicExitEvent setColorProgress(int colorProgressValue) {
        this.params.putInt("color_progress", colorProgressValue);
        return this;
    }

    public PicExitEvent setCostHint(int costHintValue) {
        this.params.putInt("cost_hint", costHintValue);
        return this;
    }

    /**
     * Written with putInt. Like every setter here, a repeat call replaces the earlier value
     * instead of accumulating, so totals must be summed by the caller.
     */
    public PicExitEvent setCostTime(int costTimeValue) {
        this.params.putInt("cost_time", costTimeValue);
        return this;
    }

    public PicExitEvent setDispatchType(String dispatchTypeValue) {
        this.params.putString("dispatch_type", dispatchTypeValue);
        return this;
    }

    public PicExitEvent setEffectNum(int effectNumValue) {
        this.params.putInt("effect_num", effectNumValue);
        return this;
    }

    public PicExitEvent setFirstAct(String firstActValue) {
        this.params.putString("first_act", firstActValue);
        return this;
    }

    public PicExitEvent setIsClickColorPlatte(String isClickColorPlatteValue) {
        this.params.putString("is_click_color_platte", isClickColorPlatteValue);
        return this;
    }

    /**
     * Stored as an int, whereas UserStatusEvent stores long_press as a string.
     */
    public PicExitEvent setLongTap(int longTapValue) {
        this.params.putInt("long_tap", longTapValue);
        return this;
    }

    public PicExitEvent setMode(String modeValue) {
        this.params.putString("mode", modeValue);
        return this;
    }

    /**
     * pic_id and source_pic_id are independent keys, so setting one never fills the other.
     */
    public PicExitEvent setPicId(String picIdValue) {
        this.params.putString("pic_id", picIdValue);
        return this;
    }
}
