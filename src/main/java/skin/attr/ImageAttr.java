/*
 * Sets an ImageView's drawable, AppCompatImageView included, to the skin drawable for
 * attrValueRefId. Unlike the other shown attrs it never checks attrValueTypeName, so it always
 * asks SkinManager for a drawable.
 */
package skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.skin.SkinManager;

public class ImageAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if (view instanceof AppCompatImageView) {
            final Drawable drawable = SkinManager.Companion.getInstance().getDrawable2(attrValueRefId);
            ((AppCompatImageView) view).setImageDrawable(drawable);
        } else if (view instanceof ImageView) {
            final Drawable drawable = SkinManager.Companion.getInstance().getDrawable2(attrValueRefId);
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
