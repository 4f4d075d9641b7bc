/*
 * Sets a ProgressBar's progress drawable from the skin when the value type is drawable; other
 * views and value types are left as they are.
 */
package skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import app.skin.SkinManager;

public class ProgressDrawableAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if ("drawable".equals(attrValueTypeName)) {
            if (view instanceof ProgressBar) {
                Drawable drawable = SkinManager.Companion.getInstance().getDrawable2(attrValueRefId);
                ((ProgressBar) view).setProgressDrawable(drawable);
            }
        }
    }
}
