/*
 * Gives typed access to a guide layout with one text view and two CommonButton instances. It
 * inflates that layout through two static factories that end in the same inflateInternal call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;

import happy.paint.coloring.color.number.R;

public abstract class ColorLoadingGuideBinding extends ViewDataBinding {

    /**
     * firstButton and secondButton share a type, so swapping their arguments would still compile.
     */
    protected ColorLoadingGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView guideText
            , CommonButton firstButton
            , CommonButton secondButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideText = guideText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    public static ColorLoadingGuideBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Forwards parent and attachToParent unchanged, adding DataBindingUtil's default
        // component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ColorLoadingGuideBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup parent, final boolean attachToParent,
                                                   @Nullable
                                                   final Object component) {
        // The root is added to parent only when parent is non-null and attachToParent is true.
        // With a null parent the root's layout_ attributes are not applied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_color_loading_guide,
                parent, attachToParent, component);
    }

    @NonNull
    public final AppCompatTextView guideText;

    @NonNull
    public final CommonButton firstButton;

    @NonNull
    public final CommonButton secondButton;

}
