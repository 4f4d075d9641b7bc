/*
 * Exposes the six views of the finish-work layout: a statistics view in its container, a shimmer
 * layout, a total title and two text views. The layout is inflated through two static factories,
 * the shorter of which supplies the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.skip.FinishStatisticsView;
import com.minovex.bussiness.preview.skip.FinishWorkTotalTextView;
import com.minovex.bussiness.preview.view.shimmer.ShimmerLayout;

import happy.paint.coloring.color.number.R;

public abstract class FinishWorkBinding extends ViewDataBinding {

    /**
     * Six views in fixed order. tvDesc and countView share a type, so swapping them would
     * still compile.
     */
    protected FinishWorkBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FinishStatisticsView statisticsView
            , ShimmerLayout shimmerView
            , AppCompatTextView tvDesc
            , FinishWorkTotalTextView tvTitle
            , FrameLayout statisticsContainer
            , AppCompatTextView countView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored unchanged in the field of the same name; the fields are final,
        // so a binding keeps these views for its whole life.
        this.statisticsView = statisticsView;
        this.shimmerView = shimmerView;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.statisticsContainer = statisticsContainer;
        this.countView = countView;
    }

    @NonNull
    public static FinishWorkBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passes DataBindingUtil.getDefaultComponent(), so callers without a component of their
        // own use the process-wide default.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FinishWorkBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent,
                                            @Nullable
                                            final Object component) {
        // Inflates layout_finish_work_integer_view. Its root is added to parent only when parent
        // is non-null and attachToParent is true, and a non-null parent still supplies the root's
        // layout params when not attaching.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_finish_work_integer_view,
                parent, attachToParent, component);
    }

    @NonNull
    public final FinishStatisticsView statisticsView;

    @NonNull
    public final ShimmerLayout shimmerView;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final FinishWorkTotalTextView tvTitle;

    @NonNull
    public final FrameLayout statisticsContainer;

    /**
     * countView is the second AppCompatTextView beside tvDesc, while tvTitle has its own
     * FinishWorkTotalTextView type and cannot be confused with either.
     */
    @NonNull
    public final AppCompatTextView countView;

}
