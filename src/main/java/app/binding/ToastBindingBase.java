/*
 * Abstract base holding the text, image and background views of a toast layout in public final
 * fields. Its one constructor forwards the component, root and local field count to
 * ViewDataBinding, then stores the three views it is given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.recyclerview.ToastBgView;

public abstract class ToastBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ToastBgView toastBg;

    protected ToastBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView textView, ImageView imageView, ToastBgView toastBg){
        super(_bindingComponent, _root, _localFieldCount);
        this.textView= textView;
        this.imageView = imageView;
        this.toastBg = toastBg;
    }

}
