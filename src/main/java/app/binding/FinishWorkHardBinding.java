/*
 * Typed holder for the layout_finish_work_hard_v2 layout with five view references, including a
 * FrameLayout named hardRootlayout and a LinearLayout named buttonRow. inflate passes the default
 * binding component to inflateInternal, which has the data binding library inflate the layout and
 * return the concrete subclass. The protected constructor only stores the views that subclass
 * hands up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

/**
 * Holder for layout_finish_work_hard_v2. Two fields, titleText and subtitleText, share the
 * ZCTextView type.
 */
public abstract class FinishWorkHardBinding extends ViewDataBinding {
    @NonNull
    public final ZCTextView titleText;
    @NonNull
    public final ZCImageView image;
    @NonNull
    public final FrameLayout hardRootlayout;
    @NonNull
    public final ZCTextView subtitleText;
    @NonNull
    public final LinearLayout buttonRow;

    /**
     * titleText and subtitleText are the first and fourth parameters. A subclass that passes them
     * in each other's position compiles but crosses the two fields.
     */
    protected FinishWorkHardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ZCTextView titleText, ZCImageView image, FrameLayout hardRootlayout,
                                    ZCTextView subtitleText, LinearLayout buttonRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.image = image;
        this.hardRootlayout = hardRootlayout;
        this.subtitleText = subtitleText;
        this.buttonRow = buttonRow;
    }

    @NonNull
    public static FinishWorkHardBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FinishWorkHardBinding inflateInternal(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the binding's root view is already a
        // child of root when this returns.
        return ViewDataBinding.<FinishWorkHardBinding>inflateInternal(inflater, R.layout.layout_finish_work_hard_v2, root, attachToRoot, component);
    }
}
