/*
 * Tints a ProgressBar's indeterminate animation with one skin color, wrapped in a single-state
 * ColorStateList, when the value type is color.
 */
package skin.attr;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

import app.skin.SkinManager;

/**
 * 进度条前景色
 */
public class IndeterminateTintAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if ("color".equals(attrValueTypeName)) {
            if (view instanceof ProgressBar) {
                int attrValueColor = SkinManager.Companion.getInstance().getColor2(attrValueRefId);
                ((ProgressBar) view).setIndeterminateTintList(ColorStateList.valueOf(attrValueColor));
            }
        }
    }
}
