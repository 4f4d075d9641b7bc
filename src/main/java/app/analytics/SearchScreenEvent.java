/*
 * Builds the "search_scr" event with three string parameters. The result count and the top list
 * are both strings, so callers must turn the number and the list into text before passing them.
 */
package app.analytics;

import android.os.Bundle;

public class SearchScreenEvent extends AnalyticsEvent {
    public SearchScreenEvent() {
        super("search_scr", new Bundle());
    }

    public SearchScreenEvent setKeyWords(String _value) {
        params.putString("key_words", _value);
        return this;
    }

    public SearchScreenEvent setSearchResCnt(String _value) {
        params.putString("search_res_cnt", _value);
        return this;
    }

    public SearchScreenEvent setSearchResTopList(String _value) {
        params.putString("search_res_top_list", _value);
        return this;
    }

}
