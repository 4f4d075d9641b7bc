/*
 * Typed holder for the view_color_guide_toast layout that exposes eight of its views, including a
 * ToastBgView, a ConstraintLayout, a text view and five image views. inflate uses the default
 * binding component, while inflateInternal passes the caller's component to the data binding
 * library, which inflates the layout and returns the concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.recyclerview.ToastBgView;

import happy.paint.coloring.color.number.R;

public abstract class ColorGuideToastBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imICur;
    @NonNull
    public final ImageView imIUnder;
    @NonNull
    public final ImageView imImgIcon4;
    @NonNull
    public final ImageView imImgIcon5;
    @NonNull
    public final ImageView imImgIcon6;
    @NonNull
    public final ConstraintLayout llToast;
    @NonNull
    public final ToastBgView toastBg;
    @NonNull
    public final TextView tvContent;

    /**
     * tvContent is the first parameter but the last field assigned, and the five ImageView
     * parameters sit side by side. A subclass that passes those out of order still compiles but
     * binds the icon fields to the wrong views.
     */
    protected ColorGuideToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView tvContent, ImageView imICur, ImageView imIUnder, ImageView imImgIcon4,
                                     ImageView imImgIcon5, ImageView imImgIcon6, ConstraintLayout llToast,
                                     ToastBgView toastBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imICur = imICur;
        this.imIUnder = imIUnder;
        this.imImgIcon4 = imImgIcon4;
        this.imImgIcon5 = imImgIcon5;
        this.imImgIcon6 = imImgIcon6;
        this.llToast = llToast;
        this.toastBg = toastBg;
        this.tvContent = tvContent;
    }

    @NonNull
    public static ColorGuideToastBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ColorGuideToastBinding inflateInternal(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is non-null and attachToRoot is false, LayoutInflater still uses root to build
        // layout params for the inflated view without adding it to root.
        return ViewDataBinding.<ColorGuideToastBinding>inflateInternal(inflater, R.layout.view_color_guide_toast, root, attachToRoot, component);
    }
}
