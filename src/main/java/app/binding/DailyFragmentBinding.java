/*
 * Holds the daily screen's views: a header, a load-status view, a recycler, a navigation icon, a
 * title and a nested ImageOverlayBinding. Every field is final and set once by a subclass
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonNavIcon;
import com.minovex.bussiness.common.ui.LoadStatusView;
import com.minovex.bussiness.daily.ui.DailyRecyclerView;

public abstract class DailyFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout headerLayout;
    @NonNull
    public final LoadStatusView loadStatus;
    @NonNull
    public final DailyRecyclerView recyclerView;
    @NonNull
    public final CommonNavIcon navIcon;
    /**
     * A binding object, not a view: its three views are reached through its own fields, for
     * example emptyBinding.overlayImage.
     */
    @NonNull
    public final ImageOverlayBinding emptyBinding;
    @NonNull
    public final AppCompatTextView titleText;

    protected DailyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout headerLayout
        , LoadStatusView loadStatus
        , DailyRecyclerView recyclerView
        , CommonNavIcon navIcon
        , ImageOverlayBinding emptyBinding
        , AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.loadStatus = loadStatus;
        this.recyclerView = recyclerView;
        this.navIcon = navIcon;
        this.emptyBinding = emptyBinding;
        this.titleText = titleText;
    }

}
