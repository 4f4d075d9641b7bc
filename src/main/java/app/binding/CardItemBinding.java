/*
 * Keeps typed references to the nine views of a card item: an avatar image, the name, level,
 * score, date, time and description texts, an outer container and a badge container. It only
 * stores what a subclass passes in and has no inflate helper or binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class CardItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final FrameLayout badgeContainer;
    @NonNull
    public final AppCompatTextView levelText;
    @NonNull
    public final AppCompatTextView scoreText;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final AppCompatTextView descriptionText;
    /**
     * Six parameters are AppCompatTextView and two are FrameLayout, so arguments passed out of
     * order still compile. Each is assigned to the field in the same position.
     */
    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, ShapeableImageView avatar, AppCompatTextView nameText
        , FrameLayout badgeContainer, AppCompatTextView levelText, AppCompatTextView scoreText
        , AppCompatTextView dateText, AppCompatTextView timeText, AppCompatTextView descriptionText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container  = container;
        this.avatar  = avatar;
        this.nameText  = nameText;
        this.badgeContainer  = badgeContainer;
        this.levelText  = levelText;
        this.scoreText  = scoreText;
        this.dateText  = dateText;
        this.timeText  = timeText;
        this.descriptionText  = descriptionText;
    }
}
