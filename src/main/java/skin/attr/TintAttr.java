/*
 * Tints an ImageView's image with one skin color, wrapped as a single-state ColorStateList, when
 * the value type is color; other views and types are ignored.
 */
package skin.attr;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import app.skin.SkinManager;

public class TintAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if ("color".equals(attrValueTypeName)) {
            if (view instanceof ImageView) {
                int attrValueColor = SkinManager.Companion.getInstance().getColor2(attrValueRefId);
                ((ImageView) view).setImageTintList(ColorStateList.valueOf(attrValueColor));
            }
        }
    }
}
