/*
 * Holds the views of the view_draw_stuck_incentive layout: three Lottie animation views, three
 * DrawStuckIncentiveEffectText views, a spacer and a ConstraintLayout. inflate takes only a
 * LayoutInflater, and inflateWithComponent always inflates with no parent and attachToRoot false.
 * The caller therefore receives a detached view tree and must add getRoot() to a container itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.bussiness.color.effect.widget.DrawStuckIncentiveEffectText;

import happy.paint.coloring.color.number.R;

public abstract class DrawStuckIncentiveBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView effectOne;
    @NonNull
    public final LottieAnimationView effectThree;
    @NonNull
    public final LottieAnimationView effectTwo;
    @NonNull
    public final DrawStuckIncentiveEffectText hintSubtitle;
    @NonNull
    public final DrawStuckIncentiveEffectText hintTail;
    @NonNull
    public final DrawStuckIncentiveEffectText hintTexts;
    /**
     * This named ConstraintLayout field is separate from the ViewDataBinding root passed as _root.
     * The constructor stores whatever view the subclass supplies for it.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Space spaceTail;

    protected DrawStuckIncentiveBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawStuckIncentiveEffectText hintTexts, LottieAnimationView effectOne, LottieAnimationView effectTwo, LottieAnimationView effectThree, DrawStuckIncentiveEffectText hintSubtitle, Space spaceTail, DrawStuckIncentiveEffectText hintTail, ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTexts = hintTexts;
        this.effectOne = effectOne;
        this.effectTwo = effectTwo;
        this.effectThree = effectThree;
        this.hintSubtitle = hintSubtitle;
        this.spaceTail = spaceTail;
        this.hintTail = hintTail;
        this.root = root;
    }

    @NonNull
    public static DrawStuckIncentiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DrawStuckIncentiveBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the inflater cannot build layout params for the top view. The layout_
        // size attributes on the layout root are therefore not applied, and the caller must give
        // the view params when adding it.
        return (DrawStuckIncentiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_draw_stuck_incentive, null, false, component);
    }
}
