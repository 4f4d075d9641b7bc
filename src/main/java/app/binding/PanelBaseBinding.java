/*
 * Holds the ten views of a panel layout (image views, containers, text views and a CommonButton)
 * as public final fields that callers use directly. A subclass finds the views in the inflated
 * layout and passes them to the protected constructor. That constructor forwards the root and
 * local field count to ViewDataBinding and stores each view as given. The class has no inflate
 * methods and no rebind logic of its own.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The class is abstract, so it is only built through a subclass that also provides
 * ViewDataBinding's rebind methods.
 */
public abstract class PanelBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView imageView;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView badgeImageView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final com.minovex.bussiness.common.ui.TouchImageView touchImageView;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * textView, subtitleText and detailText are typed as plain TextView, so any TextView subclass
     * can fill them.
     */
    @NonNull
    public final TextView textView;
    @NonNull
    public final com.minovex.bussiness.common.ui.CommonButton commonButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    /**
     * @param _bindingComponent The binding component responsible for this binding.
     * @param _root The root View for this binding.
     */
    protected PanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.google.android.material.imageview.ShapeableImageView imageView,
            android.widget.FrameLayout frameLayout,
            com.google.android.material.imageview.ShapeableImageView badgeImageView,
            androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
            com.minovex.bussiness.common.ui.TouchImageView touchImageView,
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
            TextView textView,
            com.minovex.bussiness.common.ui.CommonButton commonButton,
            TextView subtitleText,
            TextView detailText) {
        // The root and field count reach ViewDataBinding before any field here is assigned, so
        // these fields are still unset while the superclass constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.badgeImageView = badgeImageView;
        this.constraintLayout = constraintLayout;
        this.touchImageView = touchImageView;
        this.coordinatorLayout = coordinatorLayout;
        this.textView = textView;
        this.commonButton = commonButton;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }
}
