/*
 * Base binding type for the AldaTix card layout. A subclass locates the views and passes them to
 * the constructor, which stores them in public fields so callers can reach each view directly. The
 * ViewDataBinding superclass receives the binding component, the root view and the local field
 * count.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.library.aldatix.AldaTixCardImageView;
import com.minovex.bussiness.library.aldatix.AldaTixCompleteView;
import com.minovex.bussiness.aldatix.AldaTixTagTextView;

/**
 * Holds the eleven views of the AldaTix card layout. Each is final and assigned once in the
 * constructor.
 */
public abstract class AldaTixCardBinding extends ViewDataBinding
{

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AldaTixCompleteView completeView;

    @NonNull
    public final AldaTixCardImageView cardImage;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final AppCompatImageView cornerIcon;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AldaTixTagTextView tagText;

    /**
     * A Space draws nothing and only takes up room in the layout.
     */
    @NonNull
    public final Space spacer;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Views are matched by parameter position, so a subclass must pass them in exactly this order.
     * Two parameters of the same type, such as the three text views, can be swapped without any
     * compile error.
     */
    protected AldaTixCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, AldaTixCompleteView completeView, AldaTixCardImageView cardImage, AppCompatImageView badgeIcon, AppCompatImageView cornerIcon, ShapeableImageView coverImage, AppCompatTextView titleText, AppCompatTextView subtitleText, AldaTixTagTextView tagText, Space spacer, AppCompatTextView footerText)
    {
        // The superclass call must come first; it keeps the root view and sizes its observer table
        // from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.completeView = completeView;
        this.cardImage = cardImage;
        this.badgeIcon = badgeIcon;
        this.cornerIcon = cornerIcon;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tagText = tagText;
        this.spacer = spacer;
        this.footerText = footerText;
    }

}
