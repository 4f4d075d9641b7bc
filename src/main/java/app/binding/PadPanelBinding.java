/*
 * Typed holder for the view_pad_panel layout that exposes a LinearLayout, a PadPanelRecyclerView,
 * an AppCompatImageView and two ShapeableImageViews as final fields. inflate passes the default
 * binding component to inflateInternal. inflateInternal asks the data binding library to inflate
 * that layout and return the concrete subclass that maps and stores the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.color.color_panel.padpanel.PadPanelRecyclerView;

import happy.paint.coloring.color.number.R;

public abstract class PadPanelBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView hint2Hint;
    @NonNull
    public final ShapeableImageView hintAvatar;
    @NonNull
    public final LinearLayout panel;
    @NonNull
    public final PadPanelRecyclerView panelRecycler;
    @NonNull
    public final ShapeableImageView panelSelectAvatar;

    /**
     * hintAvatar and panelSelectAvatar are the only parameters that share a type, at the second
     * and fifth positions. Passing them in each other's place compiles but crosses the two fields.
     */
    protected PadPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppCompatImageView hint2Hint, ShapeableImageView hintAvatar, LinearLayout panel,
                              PadPanelRecyclerView panelRecycler, ShapeableImageView panelSelectAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hint2Hint = hint2Hint;
        this.hintAvatar = hintAvatar;
        this.panel = panel;
        this.panelRecycler = panelRecycler;
        this.panelSelectAvatar = panelSelectAvatar;
    }

    @NonNull
    public static PadPanelBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root, the view comes back detached and attachToRoot has no effect.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PadPanelBinding inflateInternal(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PadPanelBinding>inflateInternal(inflater, R.layout.view_pad_panel, root, attachToRoot, component);
    }
}
