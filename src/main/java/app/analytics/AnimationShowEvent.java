/*
 * Describes an animation's current state as three string parameters. Each setter puts one key into
 * the inherited params Bundle and returns this, so one call chain fills the event.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 动画当前状态
 */
public class AnimationShowEvent extends AnalyticsEvent {

    public AnimationShowEvent() {
        super("animation_show", new Bundle());
    }


    public AnimationShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }

    public AnimationShowEvent setAnimationName(String animationName) {
        params.putString("animation_name", animationName);
        return this;
    }

    public AnimationShowEvent setState(String state) {
        params.putString("state", state);
        return this;
    }
}
