/*
 * Builds the "search_btn_click" event with three string parameters. key_words is the same key
 * SearchScreenEvent uses, so a search term can be recorded the same way on both events.
 */
package app.analytics;

import android.os.Bundle;

public class SearchBtnClickEvent extends AnalyticsEvent {
    public SearchBtnClickEvent() {
        super("search_btn_click", new Bundle());
    }

    public SearchBtnClickEvent setBtnName(String _value) {
        params.putString("btn_name", _value);
        return this;
    }

    public SearchBtnClickEvent setKeyWords(String _value) {
        params.putString("key_words", _value);
        return this;
    }

    public SearchBtnClickEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

}
