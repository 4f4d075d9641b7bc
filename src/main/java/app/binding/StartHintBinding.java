/*
 * Declares the views of the view_color_start_hint_float layout: a start button, a close icon, a
 * hint icon, a shadowed hint layout and a hint text. It also inflates that layout through the
 * data-binding runtime. The three-argument inflate adds the default component and delegates to the
 * four-argument form, which calls ViewDataBinding.inflateInternal and casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public abstract class StartHintBinding extends ViewDataBinding {

    @NonNull
    public final com.minovex.bussiness.common.ui.button.MinovexMaterialButton startButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView hintIcon;

    @NonNull
    public final com.minovex.color.common.widget.shadow.ShadowConstraintLayout hintLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintText;

    /**
     * closeIcon and hintIcon are both AppCompatImageView, so argument order alone decides which
     * field gets which view.
     */
    protected StartHintBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.minovex.bussiness.common.ui.button.MinovexMaterialButton startButton
        , androidx.appcompat.widget.AppCompatImageView closeIcon
        , androidx.appcompat.widget.AppCompatImageView hintIcon
        , com.minovex.color.common.widget.shadow.ShadowConstraintLayout hintLayout
        , androidx.appcompat.widget.AppCompatTextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.closeIcon = closeIcon;
        this.hintIcon = hintIcon;
        this.hintLayout = hintLayout;
        this.hintText = hintText;
    }

    @NonNull
    public static StartHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent() returns null unless the app has set a default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static StartHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout's binding is not a StartHintBinding.
        // With attachToRoot false, the returned root is not added to root.
        return (StartHintBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_color_start_hint_float, root, attachToRoot, component);
    }
}
