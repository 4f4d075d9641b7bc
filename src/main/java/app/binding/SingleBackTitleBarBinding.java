/*
 * Holds the left and right CommonCircleButton views and the title text of
 * layout_single_back_title_bar, and inflates that layout through the data binding runtime. inflate
 * supplies the default DataBindingComponent to inflateWithComponent. That method inflates with the
 * given parent and attach flag and casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.button.CommonCircleButton;

import happy.paint.coloring.color.number.R;

public abstract class SingleBackTitleBarBinding extends ViewDataBinding {
    @NonNull
    public final CommonCircleButton leftButton;
    @NonNull
    public final CommonCircleButton rightButton;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Subclasses must pass the left button, right button and title in this order. Each is stored
     * once in its final field and never reassigned.
     */
    protected SingleBackTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonCircleButton leftButton, CommonCircleButton rightButton, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleText = titleText;
    }

    @NonNull
    public static SingleBackTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SingleBackTitleBarBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when attachToRoot is true and root is non-null.
        return (SingleBackTitleBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_single_back_title_bar, root, attachToRoot, component);
    }
}
