/*
 * Holds the views of a list item layout, with a header, a content area and a share view, as final
 * data binding fields. Several texts come in pairs, such as tvName and tvNameAlt, and each is its
 * own view. This class sets no visibility on either view of a pair.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MenuItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clShareView;

    /**
     * vLine and viewLine are two distinct View fields, filled from separate constructor arguments.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final AppCompatImageView ivIcon;

    /**
     * Progress appears both as a LinearLayoutCompat container and as a text view, and each has its
     * own field.
     */
    @NonNull
    public final LinearLayoutCompat llProgress;

    @NonNull
    public final AppCompatTextView tvProgress;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvDescriptionAlt;

    @NonNull
    public final AppCompatTextView tvReachTime;

    @NonNull
    public final AppCompatTextView tvReachTimeAlt;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvNameAlt;

    @NonNull
    public final View viewLine;

    /**
     * Stores fourteen views in parameter order. Same-typed neighbours such as tvDescription and
     * tvDescriptionAlt can be swapped by a caller without a compile error.
     */
    protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clHeader, ConstraintLayout clContent, ConstraintLayout clShareView, View vLine, AppCompatImageView ivIcon, LinearLayoutCompat llProgress, AppCompatTextView tvProgress, AppCompatTextView tvDescription, AppCompatTextView tvDescriptionAlt, AppCompatTextView tvReachTime, AppCompatTextView tvReachTimeAlt, AppCompatTextView tvName, AppCompatTextView tvNameAlt, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clHeader = clHeader;
        this.clContent = clContent;
        this.clShareView = clShareView;
        this.vLine = vLine;
        this.ivIcon = ivIcon;
        this.llProgress = llProgress;
        this.tvProgress = tvProgress;
        this.tvDescription = tvDescription;
        this.tvDescriptionAlt = tvDescriptionAlt;
        this.tvReachTime = tvReachTime;
        this.tvReachTimeAlt = tvReachTimeAlt;
        this.tvName = tvName;
        this.tvNameAlt = tvNameAlt;
        this.viewLine = viewLine;
    }
}
