/*
 * Holds a shaped avatar image and a label text view from one layout as final fields of a data
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final AppCompatTextView tvLabel;

    /**
     * Both views come from the subclass that looked them up and are stored without checks.
     */
    protected ShapeImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeableImageView ivAvatar, AppCompatTextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvLabel = tvLabel;
    }
}
