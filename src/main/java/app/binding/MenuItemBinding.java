package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract view holder for a menu item. Fields are final and set only in the constructor.
 */
public abstract class MenuItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clFooter;

    @NonNull
    public final View vLine;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final LinearLayoutCompat llStats;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvValue1;

    @NonNull
    public final AppCompatTextView tvValue2;

    @NonNull
    public final AppCompatTextView tvValue3;

    @NonNull
    public final AppCompatTextView tvValue4;

    @NonNull
    public final AppCompatTextView tvValue5;

    @NonNull
    public final AppCompatTextView tvValue6;

    @NonNull
    public final View vBottom;

    /**
     * Seven consecutive AppCompatTextView parameters (tvName, tvValue1 to tvValue6) and two View
     * parameters depend on caller order. Swapping any two same-typed ones compiles silently but
     * binds the wrong view.
     */
    protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clHeader, ConstraintLayout clContent, ConstraintLayout clFooter, View vLine, AppCompatImageView ivIcon, LinearLayoutCompat llStats, AppCompatTextView tvName, AppCompatTextView tvValue1, AppCompatTextView tvValue2, AppCompatTextView tvValue3, AppCompatTextView tvValue4, AppCompatTextView tvValue5, AppCompatTextView tvValue6, View vBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clHeader = clHeader;
        this.clContent = clContent;
        this.clFooter = clFooter;
        this.vLine = vLine;
        this.ivIcon = ivIcon;
        this.llStats = llStats;
        this.tvName = tvName;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
        this.tvValue4 = tvValue4;
        this.tvValue5 = tvValue5;
        this.tvValue6 = tvValue6;
        this.vBottom = vBottom;
    }
}
