/*
 * Holds typed references to the views of a debug-information dialog: a NestedScrollView, a root
 * ConstraintLayout, seven AppCompatTextViews, a ShapeCatchImageView and a ShapeableImageView. A
 * subclass resolves all eleven views and passes them to the constructor, which stores them
 * unchanged in final fields. No values are bound or observed here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;

public abstract class AbstractDebugInfoDialogBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView idText;
    @NonNull
    public final AppCompatTextView idCopyText;
    @NonNull
    public final ShapeCatchImageView dialogImage;
    @NonNull
    public final AppCompatTextView dayText;
    @NonNull
    public final AppCompatTextView releaseDayText;
    @NonNull
    public final ShapeableImageView closeImage;
    @NonNull
    public final AppCompatTextView testPaintText;
    @NonNull
    public final AppCompatTextView contentInfoText;
    @NonNull
    public final AppCompatTextView copyText;

    /**
     * Seven parameters share the AppCompatTextView type, so the compiler cannot catch two of them
     * passed in swapped order. A subclass has to follow the parameter order exactly, for example
     * to get the intended view into idText rather than into dayText.
     */
    protected AbstractDebugInfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NestedScrollView scrollView, ConstraintLayout rootLayout, AppCompatTextView idText
        , AppCompatTextView idCopyText, ShapeCatchImageView dialogImage, AppCompatTextView dayText
        , AppCompatTextView releaseDayText, ShapeableImageView closeImage, AppCompatTextView testPaintText
        , AppCompatTextView contentInfoText, AppCompatTextView copyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.rootLayout = rootLayout;
        this.idText = idText;
        this.idCopyText = idCopyText;
        this.dialogImage = dialogImage;
        this.dayText = dayText;
        this.releaseDayText = releaseDayText;
        this.closeImage = closeImage;
        this.testPaintText = testPaintText;
        this.contentInfoText = contentInfoText;
        this.copyText = copyText;
    }
}
