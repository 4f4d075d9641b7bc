/*
 * Sets a TextView's text color, state colors included, from the skin's color state list when the
 * value type is color; other cases are ignored.
 */
package skin.attr;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import app.skin.SkinManager;

public class TextColorAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            if ("color".equals(attrValueTypeName)) {
                ColorStateList color = SkinManager.Companion.getInstance().getColorStateList2(attrValueRefId);
                ((TextView) view).setTextColor(color);
            }
        }
    }
}
