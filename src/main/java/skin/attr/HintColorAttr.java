/*
 * Sets an EditText's hint color to the skin's color state list when the value type is color; other
 * views and value types are ignored.
 */
package skin.attr;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import app.skin.SkinManager;

public class HintColorAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if (view instanceof EditText) {
            if ("color".equals(attrValueTypeName)) {
                ColorStateList color = SkinManager.Companion.getInstance().getColorStateList2(attrValueRefId);
                ((EditText) view).setHintTextColor(color);
            }
        }
    }
}
