/*
 * Reskins a ListView's divider from SkinManager: a color value becomes a ColorDrawable, and a
 * drawable value is set as it is. Views that are not ListViews are ignored.
 */
package skin.attr;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import app.skin.SkinManager;

public class DividerAttr extends SkinAttr {
    /**
     * Height in pixels, applied only in the color branch, since a ColorDrawable has no intrinsic
     * height; the drawable branch never calls setDividerHeight.
     */
    public int dividerHeight = 1;

    @Override
    public void apply(View view) {
        if (view instanceof ListView) {
            if ("color".equals(attrValueTypeName)) {
                int attrValueColor = SkinManager.Companion.getInstance().getColor2(attrValueRefId);
                ((ListView) view).setDivider(new ColorDrawable(attrValueColor));
                ((ListView) view).setDividerHeight(dividerHeight);
            } else if ("drawable".equals(attrValueTypeName)) {
                Drawable divider = SkinManager.Companion.getInstance().getDrawable2(attrValueRefId);
                ((ListView) view).setDivider(divider);
            }
        }
    }
}
