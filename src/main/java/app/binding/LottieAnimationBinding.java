/*
 * Abstract binding holding one LottieAnimationView, assigned once by the subclass constructor.
 * Nothing here loads or plays an animation.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieAnimationBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    protected LottieAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView animationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView  = animationView;
    }
}
