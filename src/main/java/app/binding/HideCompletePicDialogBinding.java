/*
 * Declares the view holder for the hide-completed-picture dialog layout and the static entry
 * points that inflate it. inflate(inflater) passes the default binding component to the second
 * overload. That overload inflates R.layout.dialog_hide_complete_pic with no parent and returns
 * the binding that the data binding library creates for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.nav.NavEyeView;
import com.minovex.widget.ZCLottie;

import happy.paint.coloring.color.number.R;

/**
 * The class is abstract. A concrete subclass supplies the views found in the inflated layout and
 * the rebind logic.
 */
public abstract class HideCompletePicDialogBinding extends ViewDataBinding {
    @NonNull
    public final NavEyeView navEyeStart;
    @NonNull
    public final NavEyeView navEyeEnd;
    @NonNull
    public final ZCLottie lottieView;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * @param _bindingComponent The binding component responsible for this binding.
     * @param _root The root View for this binding.
     */
    protected HideCompletePicDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NavEyeView navEyeStart,
            NavEyeView navEyeEnd,
            ZCLottie lottieView,
            AppCompatTextView titleText) {
        // _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.navEyeStart = navEyeStart;
        this.navEyeEnd = navEyeEnd;
        this.lottieView = lottieView;
        this.titleText = titleText;
    }



    @NonNull
public static HideCompletePicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component is currently set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

@NonNull
@Deprecated
public static HideCompletePicDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToParent false, the root is not attached anywhere and its
        // layout_ attributes have no parent to apply them. The caller must attach the returned
        // root itself.
        return ViewDataBinding.<HideCompletePicDialogBinding>inflateInternal(inflater, R.layout.dialog_hide_complete_pic,null, false, component);
        }

        }
