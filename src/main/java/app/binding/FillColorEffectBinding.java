/*
 * Typed holder for the fill_color_effect_v2 layout with four views: a FrameLayout, a ZCImageView,
 * a Space and a ZCLottie. Its inflate takes only an inflater, and inflateInternal always inflates
 * with a null root and attachToRoot false. The caller therefore has to add the returned root view
 * to a parent itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCLottie;

import happy.paint.coloring.color.number.R;

public abstract class FillColorEffectBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fillColorEffectV2Complete;
    @NonNull
    public final ZCImageView icon;
    @NonNull
    public final Space fillColorEffectV2Point;
    @NonNull
    public final ZCLottie lottieView;

    /**
     * The parameter names differ from the fields: container is stored as
     * fillColorEffectV2Complete, spacer as fillColorEffectV2Point and vLottie as lottieView.
     */
    protected FillColorEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     FrameLayout container, ZCImageView icon, Space spacer, ZCLottie vLottie) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fillColorEffectV2Complete = container;
        this.icon = icon;
        this.fillColorEffectV2Point = spacer;
        this.lottieView = vLottie;
    }

    @NonNull
    public static FillColorEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FillColorEffectBinding inflateInternal(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // With no parent, LayoutInflater ignores the layout_ attributes on the layout's root
        // element.
        return ViewDataBinding.<FillColorEffectBinding>inflateInternal(inflater, R.layout.fill_color_effect_v2, null, false, component);
    }
}
