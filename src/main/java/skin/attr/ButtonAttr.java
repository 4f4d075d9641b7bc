/*
 * Reskins a RadioButton's button drawable from SkinManager when the value type is drawable; any
 * other view or value type is left unchanged.
 */
package skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import app.skin.SkinManager;

public class ButtonAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if ("drawable".equals(attrValueTypeName)) {
            if (view instanceof RadioButton) {
                Drawable attrValueDrawable = SkinManager.Companion.getInstance().getDrawable2(attrValueRefId);
                ((RadioButton) view).setButtonDrawable(attrValueDrawable);
            }
        }
    }
}
