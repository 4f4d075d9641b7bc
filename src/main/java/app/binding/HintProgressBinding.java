/*
 * Abstract holder with no inflate helper that exposes three views: an icon, a CardView and a
 * PadHint2ProgressView. A subclass sets each one once through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.color.ui.hint2.PadHint2ProgressView;

public abstract class HintProgressBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imvHintIcon;
    @NonNull
    public final CardView layoutBottom;
    @NonNull
    public final PadHint2ProgressView pbHint2Progressbar;

    /**
     * The parameters run icon, progress view, card, which differs from the field order.
     */
    protected HintProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatImageView imvHintIcon, PadHint2ProgressView pbHint2Progressbar, CardView layoutBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imvHintIcon = imvHintIcon;
        this.pbHint2Progressbar = pbHint2Progressbar;
        this.layoutBottom = layoutBottom;
    }
}
