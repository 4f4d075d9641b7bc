/*
 * Base binding for a month header row. It stores the root ConstraintLayout and the month text view
 * as public final fields, set by a subclass through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MonthTitleBinding extends ViewDataBinding
{

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView monthText;

    /**
     * rootLayout is passed separately from _root; the concrete subclass passes the same view for
     * both.
     */
    protected MonthTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, AppCompatTextView monthText)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.monthText = monthText;
    }

}
