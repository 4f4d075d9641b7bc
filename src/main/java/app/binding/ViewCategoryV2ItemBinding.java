/*
 * Wraps a single CategoryItemView, stored once by the constructor in a final field, so callers
 * reach that view without any lookup by id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.library.category.v2.CategoryItemView;

public abstract class ViewCategoryV2ItemBinding extends ViewDataBinding {

    protected ViewCategoryV2ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CategoryItemView categoryItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryItem = categoryItem;
    }

    @NonNull
    public final CategoryItemView categoryItem;

}
