/*
 * Holds typed references to a similar-items screen: a ConstraintLayout root, a SimilarRecyclerView
 * list and a SingleBackTitleBar. Its constructor stores each argument in the field of the same
 * name, and because the three types differ, a swapped argument fails to compile.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;
import com.minovex.bussiness.similar.view.SimilarRecyclerView;

public abstract class SimilarBinding extends ViewDataBinding {

    protected SimilarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout
            , SimilarRecyclerView similarList
            , SingleBackTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.similarList = similarList;
        this.titleBar = titleBar;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SimilarRecyclerView similarList;

    @NonNull
    public final SingleBackTitleBar titleBar;

}
