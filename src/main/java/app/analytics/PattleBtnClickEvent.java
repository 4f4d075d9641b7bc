package app.analytics;

import android.os.Bundle;

/**
 * Pattle按钮点击
 */
public class PattleBtnClickEvent extends AnalyticsEvent {

    public PattleBtnClickEvent() {
        super("pattle_btn_click", new Bundle());
    }


    /**
     * This uses the same pattle_position key as ScrRotateEvent. Both values are Strings, and
     * setters chain.
     */
    public PattleBtnClickEvent setPattlePosition(String pattlePosition) {
        params.putString("pattle_position", pattlePosition);
        return this;
    }

    public PattleBtnClickEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
