/*
 * Describes a rotation with three string parameters: scr_name, tablet_state and pattle_position.
 * Each setter stores one key and returns this, and any parameter left unset stays out of the
 * Bundle.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 屏幕旋转
 */
public class ScrRotateEvent extends AnalyticsEvent {

    public ScrRotateEvent() {
        super("scr_rotate", new Bundle());
    }


    public ScrRotateEvent setScrName(String scrName) {
        params.putString("scr_name", scrName);
        return this;
    }

    public ScrRotateEvent setTabletState(String tabletState) {
        params.putString("tablet_state", tabletState);
        return this;
    }

    public ScrRotateEvent setPattlePosition(String pattlePosition) {
        params.putString("pattle_position", pattlePosition);
        return this;
    }
}
