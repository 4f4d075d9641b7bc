/*
 * Gives typed access to the views of the popup_achievement_card_v3 layout: an overlay, an action
 * button, a shimmer layout, left and right icons, an AchievementCardRoot, and title, description
 * and reward texts. The protected constructor takes the resolved views from a subclass and stores
 * each in its final field. The two static factories form one path: inflate fills in the default
 * DataBindingComponent, and inflateWithComponent inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result to this type. The inflated view is attached
 * only when attachToRoot is true and root is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.achievement.popup.AchievementCardRoot;
import com.minovex.bussiness.common.ui.button.MinovexMaterialButton;
import com.minovex.bussiness.preview.view.shimmer.ShimmerLayout;

import happy.paint.coloring.color.number.R;

public abstract class PopupAchievementCardV3Binding extends ViewDataBinding {
    @NonNull
    public final MinovexMaterialButton actionButton;
    @NonNull
    public final AchievementCardRoot cardRoot;
    @NonNull
    public final AppCompatTextView descriptionText;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final View overlayView;
    @NonNull
    public final AppCompatTextView rewardText;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final ShimmerLayout shimmerLayout;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order differs from field order, with overlayView first and rewardText last.
     * Positional callers must follow this signature.
     */
    protected PopupAchievementCardV3Binding(Object _bindingComponent, View _root, int _localFieldCount, View overlayView, MinovexMaterialButton actionButton, ShimmerLayout shimmerLayout, AppCompatImageView leftIcon, AppCompatImageView rightIcon, AchievementCardRoot cardRoot, AppCompatTextView titleText, AppCompatTextView descriptionText, AppCompatTextView rewardText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayView = overlayView;
        this.actionButton = actionButton;
        this.shimmerLayout = shimmerLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.cardRoot = cardRoot;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.rewardText = rewardText;
    }

    @NonNull
    public static PopupAchievementCardV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupAchievementCardV3Binding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PopupAchievementCardV3Binding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_achievement_card_v3, root, attachToRoot, component);
    }
}
