/*
 * Exposes one NestTextView from its layout through a data binding whose subclass supplies the
 * view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.NestTextView;

public abstract class NestTextBinding extends ViewDataBinding {

    @NonNull
    public final NestTextView tvNest;

    /**
     * Stored as passed, without a null check.
     */
    protected NestTextBinding(Object _bindingComponent, View _root, int _localFieldCount, NestTextView tvNest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNest = tvNest;
    }
}
