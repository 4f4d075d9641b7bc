/*
 * Builds the "category_btn_click" event with four string parameters. Setters can be called in any
 * order and in any subset, and a key that is never set is simply absent from the Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class CategoryBtnClickEvent extends AnalyticsEvent {
    public CategoryBtnClickEvent() {
        super("category_btn_click", new Bundle());
    }

    public CategoryBtnClickEvent setBtnName(String _value) {
        params.putString("btn_name", _value);
        return this;
    }

    /**
     * category_is_changed takes a String, not a boolean, so callers pass the flag already
     * formatted as text.
     */
    public CategoryBtnClickEvent setCategoryIsChanged(String _value) {
        params.putString("category_is_changed", _value);
        return this;
    }

    public CategoryBtnClickEvent setCategoryList(String _value) {
        params.putString("category_list", _value);
        return this;
    }

    public CategoryBtnClickEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

}
