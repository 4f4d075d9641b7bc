/*
 * Keeps five typed views of a reward item: two image views, a title text, a count text and a
 * ConstraintLayout. It holds references only and sets no image, text or listener itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ItemRewardBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatImageView rewardIcon;
    @NonNull
    public final AppCompatImageView badgeIcon;
    @NonNull
    public final AppCompatTextView rewardTitle;
    @NonNull
    public final AppCompatTextView rewardCount;
    @NonNull
    public final ConstraintLayout rewardContainer;
    /**
     * The two image views share a type, as do the two text views, so a swapped argument pair
     * compiles. Arguments must therefore be matched to fields by position.
     */
    protected ItemRewardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView rewardIcon, AppCompatImageView badgeIcon, AppCompatTextView rewardTitle
        , AppCompatTextView rewardCount, ConstraintLayout rewardContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rewardIcon  = rewardIcon;
        this.badgeIcon  = badgeIcon;
        this.rewardTitle  = rewardTitle;
        this.rewardCount  = rewardCount;
        this.rewardContainer  = rewardContainer;
    }
}
