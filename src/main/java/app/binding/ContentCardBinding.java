/*
 * Declares typed, non-null references to the views of a card layout: text views for title,
 * subtitle, primary, secondary, footer and action text, an icon, a shaped avatar image, a content
 * frame and a nested header binding. It has no inflate factory, so instances come from a subclass
 * that calls the protected constructor with the views already resolved.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ContentCardBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final ShapeableImageView avatarView;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final AppCompatTextView footerText;
    /**
     * This is a nested binding rather than a view. Its own views and pending bindings are reached
     * through that binding object.
     */
    @NonNull
    public final AbstractHeaderBinding includedLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The parameters follow neither field order nor alphabetical order. Each value is stored in
     * the field of the same name.
     */
    protected ContentCardBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView actionText, AppCompatTextView subtitleText, AppCompatImageView iconView, ShapeableImageView avatarView, AbstractHeaderBinding includedLayout, AppCompatTextView primaryText, AppCompatTextView secondaryText, FrameLayout contentFrame, AppCompatTextView footerText, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.includedLayout = includedLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.contentFrame = contentFrame;
        this.footerText = footerText;
        this.titleText = titleText;
    }
}
