/*
 * Base binding for a reward claim layout. It holds eleven views, among them the claim button, a
 * count group and the title and content texts, as public final fields set once from the
 * constructor's positional arguments. rootLayout is one of these fields, so subclasses reach the
 * root through it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;

public abstract class RewardClaimBinding extends ViewDataBinding
{

    @NonNull
    public final LinearLayout bgFlash;

    @NonNull
    public final View bgShadow;

    @NonNull
    public final CommonButton btnClaim;

    /**
     * A ConstraintLayout Group sets the visibility of all its referenced views at once, so the
     * views it references are shown or hidden together through it.
     */
    @NonNull
    public final Group countGroup;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ShapeCatchImageView repeatIcon;

    @NonNull
    public final LinearLayoutCompat progressLayout;

    /**
     * Root of the layout, passed in like the other views instead of being kept by a subclass.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView repeatCountText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView contentText;

    /**
     * Four text and image parameters share types, so a subclass must keep this exact order or
     * fields end up bound to the wrong views.
     */
    protected RewardClaimBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bgFlash, View bgShadow, CommonButton btnClaim, Group countGroup, AppCompatImageView iconView, ShapeCatchImageView repeatIcon, LinearLayoutCompat progressLayout, ConstraintLayout rootLayout, AppCompatTextView repeatCountText, AppCompatTextView titleText, AppCompatTextView contentText)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgFlash = bgFlash;
        this.bgShadow = bgShadow;
        this.btnClaim = btnClaim;
        this.countGroup = countGroup;
        this.iconView = iconView;
        this.repeatIcon = repeatIcon;
        this.progressLayout = progressLayout;
        this.rootLayout = rootLayout;
        this.repeatCountText = repeatCountText;
        this.titleText = titleText;
        this.contentText = contentText;
    }

}
