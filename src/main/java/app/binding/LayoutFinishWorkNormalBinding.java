/*
 * Declares the views of the layout_finish_work_normal layout: a statistics view, a description
 * text, a slogan text and a container. It also inflates that layout through the data-binding
 * runtime. Both inflate overloads end in ViewDataBinding.inflateInternal, and the result is cast
 * to this type, so the layout must map to a subclass of it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public abstract class LayoutFinishWorkNormalBinding extends ViewDataBinding {

    @NonNull
    public final com.minovex.bussiness.preview.skip.FinishStatisticsView statisticsView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDesc;

    @NonNull
    public final com.minovex.bussiness.common.ui.slogan.SloganTextView sloganView;

    @NonNull
    public final android.widget.FrameLayout containerLayout;

    /**
     * Views are stored in argument order. Every parameter has a distinct type, so a misplaced
     * argument fails to compile.
     */
    protected LayoutFinishWorkNormalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.minovex.bussiness.preview.skip.FinishStatisticsView statisticsView
        , androidx.appcompat.widget.AppCompatTextView tvDesc
        , com.minovex.bussiness.common.ui.slogan.SloganTextView sloganView
        , android.widget.FrameLayout containerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statisticsView = statisticsView;
        this.tvDesc = tvDesc;
        this.sloganView = sloganView;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public static LayoutFinishWorkNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent(), which is null unless a default component has
        // been set for the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutFinishWorkNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the binding made for layout_finish_work_normal is not a
        // LayoutFinishWorkNormalBinding. With attachToRoot false, root only provides layout
        // parameters.
        return (LayoutFinishWorkNormalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_finish_work_normal, root, attachToRoot, component);
    }
}
