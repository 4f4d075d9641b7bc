/*
 * Typed data binding for the view_guide_splash layout. It holds background and foreground images,
 * a radio group with three buttons, a Lottie animation view, a container, a start button and a
 * title. inflate supplies the default binding component to inflateWithTarget, where
 * ViewDataBinding inflates the layout and returns its binding. Subclasses pass the found views to
 * the constructor, which keeps each one in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public abstract class ViewGuideSplashBinding extends ViewDataBinding {

    @NonNull
    public final ZCImageView ivBg;

    @NonNull
    public final ZCImageView ivFg;

    /**
     * Space views from androidx.legacy, which draw nothing and only take up room in the layout.
     */
    @NonNull
    public final Space spaceTop;

    @NonNull
    public final Space spaceBottom;

    /**
     * The radio buttons are kept both as a group and one by one; this class adds no listener to
     * either.
     */
    @NonNull
    public final RadioGroup rgOptions;

    @NonNull
    public final RadioButton rbFirst;

    @NonNull
    public final RadioButton rbSecond;

    @NonNull
    public final RadioButton rbThird;

    @NonNull
    public final View vDivider;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final LottieAnimationView animView;

    @NonNull
    public final ZCImageView ivExtra;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final CommonButton btnStart;

    @NonNull
    public final ZCTextView tvTitle;

    /**
     * Takes fifteen views in a fixed order. The three RadioButtons and the three ZCImageViews
     * share types, so swapped arguments compile but bind the wrong views.
     */
    protected ViewGuideSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull ZCImageView ivBg, @NonNull ZCImageView ivFg, @NonNull Space spaceTop, @NonNull Space spaceBottom, @NonNull RadioGroup rgOptions, @NonNull RadioButton rbFirst, @NonNull RadioButton rbSecond, @NonNull RadioButton rbThird, @NonNull View vDivider, @NonNull FrameLayout flContainer, @NonNull LottieAnimationView animView, @NonNull ZCImageView ivExtra, @NonNull ConstraintLayout clRoot, @NonNull CommonButton btnStart, @NonNull ZCTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivFg = ivFg;
        this.spaceTop = spaceTop;
        this.spaceBottom = spaceBottom;
        this.rgOptions = rgOptions;
        this.rbFirst = rbFirst;
        this.rbSecond = rbSecond;
        this.rbThird = rbThird;
        this.vDivider = vDivider;
        this.flContainer = flContainer;
        this.animView = animView;
        this.ivExtra = ivExtra;
        this.clRoot = clRoot;
        this.btnStart = btnStart;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ViewGuideSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one has been set.
        return inflateWithTarget(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewGuideSplashBinding inflateWithTarget(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while the binding for view_guide_splash extends this class.
        return (ViewGuideSplashBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_guide_splash, root, attachToRoot, bindingComponent);
    }
}
