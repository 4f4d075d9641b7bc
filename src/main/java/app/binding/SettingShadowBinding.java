/*
 * Declares the single view of a setting shadow layout, a SettingShadowImageView.
 * SettingShadowBindingImpl supplies that view from slot 1 of its mapped array.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SettingShadowBinding extends ViewDataBinding {

    @NonNull
    public final com.minovex.bussiness.setting.SettingShadowImageView shadowImage;

    protected SettingShadowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.minovex.bussiness.setting.SettingShadowImageView shadowImage
    ) {
        // The base is initialised first, then the one view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowImage = shadowImage;
    }
}
