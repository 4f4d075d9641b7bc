/*
 * Typed holder for the view_zen_life_detail_share layout that gives direct references to five of
 * its views as public final fields. inflate supplies the default binding component and forwards to
 * inflateInternal. inflateInternal has the data binding library inflate the layout and return the
 * matching concrete binding, whose constructor stores the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.aldatix.view.AldaTixShareRecyclerView;

import happy.paint.coloring.color.number.R;

public abstract class AldaTixShareBinding extends ViewDataBinding {
    @NonNull
    public final View convertGradient;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatImageView ivShare;
    @NonNull
    public final AldaTixShareRecyclerView listShare;
    @NonNull
    public final ConstraintLayout shareLayout;

    /**
     * The parameters come in a different order from the field declarations, with shareLayout first
     * and convertGradient last. A subclass must pass the views in this parameter order, because
     * the field declaration order has no effect on which view each field gets.
     */
    protected AldaTixShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout shareLayout, Guideline guideline, AppCompatImageView ivShare,
                                  AldaTixShareRecyclerView listShare, View convertGradient) {
        super(_bindingComponent, _root, _localFieldCount);
        this.convertGradient = convertGradient;
        this.guideline = guideline;
        this.ivShare = ivShare;
        this.listShare = listShare;
        this.shareLayout = shareLayout;
    }

    @NonNull
    public static AldaTixShareBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Equivalent to calling inflateInternal with DataBindingUtil.getDefaultComponent(), so any
        // binding adapters are looked up on the app-wide default component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AldaTixShareBinding inflateInternal(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AldaTixShareBinding>inflateInternal(inflater, R.layout.view_zen_life_detail_share, root, attachToRoot, component);
    }
}
