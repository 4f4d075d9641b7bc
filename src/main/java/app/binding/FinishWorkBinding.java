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

/**
 * Holder for the finish-work summary layout. It also offers factories that inflate
 * layout_finish_work_integer_view.
 */
public abstract class FinishWorkBinding extends ViewDataBinding {

    /**
     * Six views in fixed order. workTitle and footerText share a type, so swapping them would
     * still compile.
     */
    protected FinishWorkBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FinishStatisticsView statistics
            , ShimmerLayout shimmerLayout
            , AppCompatTextView workTitle
            , FinishWorkTotalTextView totalText
            , FrameLayout fillContainer
            , AppCompatTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statistics = statistics;
        this.shimmerLayout = shimmerLayout;
        this.workTitle = workTitle;
        this.totalText = totalText;
        this.fillContainer = fillContainer;
        this.footerText = footerText;
    }

    /**
     * Uses the default DataBindingComponent. With attachToParent false the root is returned
     * unattached, even when parent is given.
     */
    @NonNull
    public static FinishWorkBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller choose the binding component, which may be null. Deprecated in favour of the
     * three-argument form.
     */
    @Deprecated
    @NonNull
    public static FinishWorkBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent,
                                            @Nullable
                                            final Object component) {
        // The layout id fixes the view types behind the six fields below.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_finish_work_integer_view,
                parent, attachToParent, component);
    }

    @NonNull
    public final FinishStatisticsView statistics;

    @NonNull
    public final ShimmerLayout shimmerLayout;

    @NonNull
    public final AppCompatTextView workTitle;

    @NonNull
    public final FinishWorkTotalTextView totalText;

    @NonNull
    public final FrameLayout fillContainer;

    @NonNull
    public final AppCompatTextView footerText;

}
