/*
 * Abstract binding that exposes five star image views, star1 to star5, and a ConstraintLayout.
 * Each is set once by the subclass constructor, so callers reach any single star through its own
 * field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class StarRatingBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatImageView star1;
    @NonNull
    public final AppCompatImageView star2;
    @NonNull
    public final AppCompatImageView star3;
    @NonNull
    public final AppCompatImageView star4;
    @NonNull
    public final AppCompatImageView star5;
    @NonNull
    public final ConstraintLayout starContainer;
    /**
     * All five stars share one type, so their position in the call alone decides which field gets
     * which view.
     */
    protected StarRatingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView star1, AppCompatImageView star2, AppCompatImageView star3
        , AppCompatImageView star4, AppCompatImageView star5, ConstraintLayout starContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.star1  = star1;
        this.star2  = star2;
        this.star3  = star3;
        this.star4  = star4;
        this.star5  = star5;
        this.starContainer  = starContainer;
    }
}
