/*
 * Abstract base that holds public final references to the views of one screen layout. These
 * include four circle buttons, image views, containers, a PaintColorView, a FlashImageView and ten
 * ViewStubProxy wrappers for parts inflated later. A concrete binding passes every view into the
 * constructor, which hands the binding component, root and localFieldCount to ViewDataBinding and
 * stores each argument in the field of the same name. It declares no binding logic of its own, so
 * executing bindings and dirty tracking must come from a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.legacy.widget.Space;

import com.minovex.bussiness.color.ui.FlashImageView;
import com.minovex.bussiness.common.ui.TouchConstraintLayout;
import com.minovex.bussiness.common.ui.button.BeltaVoCircleButton;
import com.minovex.paintcolor.view.PaintColorView;

/**
 * 基类
 */
public abstract class PaintFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout btnLayout;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final BeltaVoCircleButton colorButton;
    @NonNull
    public final FrameLayout contentLayout;
    /**
     * topView and bottomView are typed as plain View, so any view type can be passed for them.
     */
    @NonNull
    public final View topView;
    @NonNull
    public final View bottomView;
    /**
     * A ViewStubProxy wraps a ViewStub, and its inflated root is null until the stub inflates.
     */
    @NonNull
    public final ViewStubProxy stubHint;
    @NonNull
    public final ViewStubProxy stubPalette;
    @NonNull
    public final ViewStubProxy stubSide;
    @NonNull
    public final PaintColorView paintColorView;
    @NonNull
    public final FlashImageView flashImage;
    @NonNull
    public final ViewStubProxy stubOverlay;
    @NonNull
    public final ViewStubProxy stubBottom;
    @NonNull
    public final ViewStubProxy stubExtra;
    @NonNull
    public final ViewStubProxy stubTip;
    @NonNull
    public final BeltaVoCircleButton colorButtonSecond;
    @NonNull
    public final TouchConstraintLayout touchLayout;
    @NonNull
    public final AppCompatImageView btnBg;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final AppCompatImageView appCompatImageView10;
    /**
     * A Space takes layout room but draws nothing.
     */
    @NonNull
    public final Space spacer;
    @NonNull
    public final ViewStubProxy stubTool;
    @NonNull
    public final BeltaVoCircleButton colorButtonThird;
    @NonNull
    public final BeltaVoCircleButton colorButtonFourth;
    @NonNull
    public final ViewStubProxy stubPopup;
    @NonNull
    public final ViewStubProxy stubLayer;

    /**
     * Parameters are positional. Swapping two views of the same type still compiles, for example
     * two of the four BeltaVoCircleButton arguments. Keep the order in step with the assignments
     * below.
     */
    protected PaintFragmentBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout btnLayout,
                                   AppCompatImageView backIcon, BeltaVoCircleButton colorButton,
                                   FrameLayout contentLayout, View topView, View bottomView,
                                   ViewStubProxy stubHint, ViewStubProxy stubPalette, ViewStubProxy stubSide,
                                   PaintColorView paintColorView, FlashImageView flashImage,
                                   ViewStubProxy stubOverlay, ViewStubProxy stubBottom, ViewStubProxy stubExtra,
                                   ViewStubProxy stubTip, BeltaVoCircleButton colorButtonSecond,
                                   TouchConstraintLayout touchLayout, AppCompatImageView btnBg, TextView labelText,
                                   AppCompatImageView appCompatImageView10, Space spacer, ViewStubProxy stubTool,
                                   BeltaVoCircleButton colorButtonThird, BeltaVoCircleButton colorButtonFourth,
                                   ViewStubProxy stubPopup, ViewStubProxy stubLayer) {
        // localFieldCount sizes ViewDataBinding's table of observed fields, and the subclass
        // chooses it.
        super(bindingComponent, view, localFieldCount);
        // Every field is final and public, so it is set exactly once here and callers read it
        // directly; a miswired argument stays wrong for the life of the binding.
        this.btnLayout = btnLayout;
        this.backIcon = backIcon;
        this.colorButton = colorButton;
        this.contentLayout = contentLayout;
        this.topView = topView;
        this.bottomView = bottomView;
        this.stubHint = stubHint;
        this.stubPalette = stubPalette;
        this.stubSide = stubSide;
        this.paintColorView = paintColorView;
        this.flashImage = flashImage;
        this.stubOverlay = stubOverlay;
        this.stubBottom = stubBottom;
        this.stubExtra = stubExtra;
        this.stubTip = stubTip;
        this.colorButtonSecond = colorButtonSecond;
        this.touchLayout = touchLayout;
        this.btnBg = btnBg;
        this.labelText = labelText;
        this.appCompatImageView10 = appCompatImageView10;
        this.spacer = spacer;
        this.stubTool = stubTool;
        this.colorButtonThird = colorButtonThird;
        this.colorButtonFourth = colorButtonFourth;
        this.stubPopup = stubPopup;
        // Nothing else runs after the assignments: no tag is set and no rebind is requested here.
        this.stubLayer = stubLayer;
    }
}
