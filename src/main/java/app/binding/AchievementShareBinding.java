/*
 * Exposes the views of the achievement share layout and inflates that layout through two static
 * factories. The views are a share image, a badge view, title, subtitle, date and description
 * texts, and a nested ImageTextBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView;
import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public abstract class AchievementShareBinding extends ViewDataBinding {

    /**
     * The imageText argument is stored as logoSloganBinding, a binding of an included layout
     * rather than a view; every other argument keeps its name.
     */
    protected AchievementShareBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ZCImageView shareImage
            , AchievementV2BadgeView badgeView
            , ZCTextView titleText
            , ZCTextView subtitleText
            , ImageTextBinding imageText
            , ZCTextView dateText
            , ZCTextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareImage = shareImage;
        this.badgeView = badgeView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.logoSloganBinding = imageText;
        this.dateText = dateText;
        this.descText = descText;
    }

    @NonNull
    public static AchievementShareBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AchievementShareBinding inflate(@NonNull final LayoutInflater inflater,
                                                  @Nullable final Object component) {
        // Inflates with no parent and attachToParent false, so the root's layout_ attributes are
        // not applied and the view is returned detached; the caller must size it or add it to a
        // parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.achievement_v2_view_share,
                null, false, component);
    }

    @NonNull
    public final ZCImageView shareImage;

    @NonNull
    public final AchievementV2BadgeView badgeView;

    @NonNull
    public final ZCTextView titleText;

    @NonNull
    public final ZCTextView subtitleText;

    @NonNull
    public final ImageTextBinding logoSloganBinding;

    @NonNull
    public final ZCTextView dateText;

    @NonNull
    public final ZCTextView descText;

}
