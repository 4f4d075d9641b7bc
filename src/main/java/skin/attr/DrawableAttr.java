/*
 * Replaces one compound drawable of a TextView with a skin drawable, choosing the side from the
 * drawablePosition that SkinAttrs.createAttr set.
 */
package skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.skin.SkinManager;

public class DrawableAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            if ("drawable".equals(attrValueTypeName)) {
                Drawable mDrawable = SkinManager.Companion.getInstance().getDrawable2(attrValueRefId);
                // setCompoundDrawables draws with the bounds as given, so they are set to the
                // intrinsic size first; otherwise the drawable would have empty bounds.
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
                        mDrawable.getIntrinsicHeight());
                // 1 is left, 2 top, 3 right, 4 bottom; any other value, including the default 0,
                // changes nothing. Each call also clears the other three sides to null.
                switch (drawablePosition) {
                    case 1:
                        ((TextView) view).setCompoundDrawables(mDrawable, null, null, null);
                        break;
                    case 2:
                        ((TextView) view).setCompoundDrawables(null, mDrawable, null, null);
                        break;
                    case 3:
                        ((TextView) view).setCompoundDrawables(null, null, mDrawable, null);
                        break;
                    case 4:
                        ((TextView) view).setCompoundDrawables(null, null, null, mDrawable);
                        break;
                }
            }
        }
    }
}
