/*
 * Exposes the views of the floating color panel position switcher and inflates
 * float_color_panel_switch_pos through two static factories. The views are a placeholder, a
 * shadowed ConstraintLayout, a PanelPositionSwitchRecyclerView and a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.color.panel.PanelPositionSwitchRecyclerView;
import com.minovex.color.common.widget.shadow.ShadowConstraintLayout;

import happy.paint.coloring.color.number.R;

public abstract class PanelPositionSwitchBinding extends ViewDataBinding {

    /**
     * Each parameter has its own type, so most swaps fail to compile, but placeholder accepts any
     * View.
     */
    protected PanelPositionSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View placeholder
            , ShadowConstraintLayout switchLayout
            , PanelPositionSwitchRecyclerView positionList
            , FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeholder = placeholder;
        this.switchLayout = switchLayout;
        this.positionList = positionList;
        this.frameContainer = frameContainer;
    }

    @NonNull
    public static PanelPositionSwitchBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The shorter factory supplies DataBindingUtil's default component and forwards parent and
        // attachToParent unchanged.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PanelPositionSwitchBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup parent, final boolean attachToParent,
                                                     @Nullable
                                                     final Object component) {
        // A non-null parent supplies layout params for the root even when attachToParent is false.
        // With a null parent the root's layout_ attributes are dropped.
        return ViewDataBinding.inflateInternal(inflater, R.layout.float_color_panel_switch_pos,
                parent, attachToParent, component);
    }

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View placeholder;

    @NonNull
    public final ShadowConstraintLayout switchLayout;

    @NonNull
    public final PanelPositionSwitchRecyclerView positionList;

    @NonNull
    public final FrameLayout frameContainer;

}
