/*
 * Holds a title layout's views as public final fields: five AppCompatTextView labels, a
 * SingleBackTitleBar and the root ConstraintLayout. A subclass fills them through the protected
 * constructor, which passes the root and local field count to ViewDataBinding and stores each view
 * as given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;

/**
 * The class is abstract, so the mapping of views and the rebind methods come from a subclass.
 */
public abstract class TitleBarBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView labelOne;
    @NonNull
    public final AppCompatTextView labelTwo;
    @NonNull
    public final AppCompatTextView labelThree;
    @NonNull
    public final AppCompatTextView labelFour;
    @NonNull
    public final AppCompatTextView labelFive;
    @NonNull
    public final SingleBackTitleBar titleBar;
    /**
     * rootLayout is a separate parameter from _root, and this constructor does not tie the two
     * together.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * @param _bindingComponent The binding component responsible for this binding.
     * @param _root The root View for this binding.
     */
    protected TitleBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            AppCompatTextView labelThree,
            AppCompatTextView labelFour,
            AppCompatTextView labelFive,
            SingleBackTitleBar titleBar,
            ConstraintLayout rootLayout) {
        // The superclass is set up first, and the seven views are assigned after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.titleBar = titleBar;
        this.rootLayout = rootLayout;
    }
}
