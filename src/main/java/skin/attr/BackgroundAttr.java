/*
 * Sets a view's background from the current skin: a color reference through setBackgroundColor, a
 * drawable reference through setBackground; any other type leaves the view unchanged.
 */
package skin.attr;

import android.view.View;

import app.skin.SkinManager;

public class BackgroundAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if ("color".equals(attrValueTypeName)) {
            view.setBackgroundColor(SkinManager.Companion.getInstance().getColor2(attrValueRefId));
        } else if ("drawable".equals(attrValueTypeName)) {
            view.setBackground(SkinManager.Companion.getInstance().getDrawable2(attrValueRefId));
        }
    }
}
