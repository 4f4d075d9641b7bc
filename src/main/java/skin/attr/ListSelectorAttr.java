/*
 * Replaces an AbsListView's item selector from the skin. A color value becomes a flat
 * ColorDrawable, which shows the same color in every state; a drawable value is used directly.
 */
package skin.attr;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import app.skin.SkinManager;

public class ListSelectorAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if (view instanceof AbsListView) {
            if ("color".equals(attrValueTypeName)) {
                int attrValueColor = SkinManager.Companion.getInstance().getColor2(attrValueRefId);
                ((AbsListView) view).setSelector(new ColorDrawable(attrValueColor));
            } else if ("drawable".equals(attrValueTypeName)) {
                Drawable selector = SkinManager.Companion.getInstance().getDrawable2(attrValueRefId);
                ((AbsListView) view).setSelector(selector);
            }
        }
    }
}
