/*
 * Holds typed references to the views of the popup_achievement_card layout and inflates that
 * layout through the data-binding runtime. The class is abstract, so an instance comes only from a
 * subclass, which passes each view to the protected constructor to be kept in a final field;
 * callers then reach views without a lookup by id. Both inflate overloads end in
 * ViewDataBinding.inflateInternal.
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

public abstract class AchievementPopupBinding extends ViewDataBinding {

    @NonNull
    public final View headerView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView bgImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView shareIcon;

    @NonNull
    public final com.minovex.bussiness.achievement.popup.AchievementCardRoot cardRoot;

    @NonNull
    public final com.minovex.bussiness.preview.view.shimmer.ShimmerLayout shimmerLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;

    /**
     * Views are stored in the order they arrive. Three parameters are AppCompatImageView and three
     * are AppCompatTextView, so swapping two of them still compiles but wires the wrong view to
     * the field.
     */
    protected AchievementPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View headerView
        , androidx.appcompat.widget.AppCompatImageView closeIcon
        , androidx.appcompat.widget.AppCompatImageView bgImage
        , androidx.appcompat.widget.AppCompatImageView shareIcon
        , com.minovex.bussiness.achievement.popup.AchievementCardRoot cardRoot
        , com.minovex.bussiness.preview.view.shimmer.ShimmerLayout shimmerLayout
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.appcompat.widget.AppCompatTextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.closeIcon = closeIcon;
        this.bgImage = bgImage;
        this.shareIcon = shareIcon;
        this.cardRoot = cardRoot;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @NonNull
    public static AchievementPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent(), which is null unless the app has set a
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AchievementPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast requires the binding made for popup_achievement_card to be an
        // AchievementPopupBinding, or it throws ClassCastException. With attachToRoot false, root
        // supplies only layout parameters.
        return (AchievementPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_achievement_card, root, attachToRoot, component);
    }
}
