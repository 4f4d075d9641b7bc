/*
 * Binds the painting screen into PaintFragmentBinding. mapBindings fills a 26-slot table from all
 * roots, some slots by tag and the rest by the id table. Ten ViewStub slots are wrapped in
 * ViewStubProxy so their layouts can be inflated later; the other slots are passed as plain views.
 * Each proxy is given this binding as its container. After clearing pendingFlags, executeBindings
 * runs the pending bindings of any stub already inflated with a binding, so a rebind of this
 * screen reaches those child layouts too.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.legacy.widget.Space;

import com.minovex.bussiness.color.ui.FlashImageView;
import com.minovex.bussiness.common.ui.button.BeltaVoCircleButton;

public class PaintColorBinding extends PaintFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 0 to 3, 5 to 7 and 16 are absent from this table, so mapBindings fills them from
    // binding tags instead of ids.
    sViewsWithIds = new SparseIntArray();
    // color_guide at slot 4 is a ViewStub. The constructor wraps it in a ViewStubProxy, like the
    // other stub slots 8 to 15 and 17.
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.color_guide, 4);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.bgAdLoadingStub, 8);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.completeProgressStub, 9);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.topNewBtnGroupStub, 10);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint2GroupNewStub, 11);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint2GroupStub, 12);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint2Group_pad_Stub, 13);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.startHintFloatStub, 14);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hintGuideToastStub, 15);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hardViewStub, 17);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint_btn, 18);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint_btn_src, 19);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.flash_hint, 20);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.baseLine, 21);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint_btn_status, 22);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.ad_logo, 23);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.adBanner, 24);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.banner_line, 25);
  }

  private long pendingFlags = -1L;

  public PaintColorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // 26 covers slot indices 0 to 25, with banner_line at 25 the highest.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 26, INCLUDES, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      pendingFlags = 0;
    }
    // A proxy's getBinding stays null until its stub is inflated into a layout that has a binding.
    // Each check therefore skips stubs that are not ready, and leaves out any stub whose inflated
    // layout lacks a binding.
    if (this.stubHint.getBinding() != null) {
      // executeBindingsOn runs the child's pending bindings right away instead of scheduling them,
      // so inflated children are brought up to date within this same pass.
      ViewDataBinding.executeBindingsOn(this.stubHint.getBinding());
    }
    if (this.stubPalette.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubPalette.getBinding());
    }
    if (this.stubTool.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubTool.getBinding());
    }
    if (this.stubSide.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubSide.getBinding());
    }
    if (this.stubOverlay.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubOverlay.getBinding());
    }
    if (this.stubBottom.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubBottom.getBinding());
    }
    if (this.stubExtra.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubExtra.getBinding());
    }
    if (this.stubTip.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubTip.getBinding());
    }
    if (this.stubPopup.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubPopup.getBinding());
    }
    if (this.stubLayer.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.stubLayer.getBinding());
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1L;
    }
    requestRebind();
  }

  private PaintColorBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Stub slots are wrapped in new ViewStubProxy objects here, while the other slots are cast
    // straight to their widget types. Argument order follows the superclass parameters, so slot 24
    // comes first and slot 10 last. Changing either side alone misplaces views.
    super(bindingComponent, roots[0], 0
        , (FrameLayout) bindings[24]
        , (AppCompatImageView) bindings[23]
        , (BeltaVoCircleButton) bindings[7]
        , (FrameLayout) bindings[5]
        , (View) bindings[25]
        , (View) bindings[21]
        , new ViewStubProxy((ViewStub) bindings[8])
        , new ViewStubProxy((ViewStub) bindings[4])
        , new ViewStubProxy((ViewStub) bindings[9])
        , (com.minovex.paintcolor.view.PaintColorView) bindings[0]
        , (FlashImageView) bindings[20]
        , new ViewStubProxy((ViewStub) bindings[17])
        , new ViewStubProxy((ViewStub) bindings[11])
        , new ViewStubProxy((ViewStub) bindings[13])
        , new ViewStubProxy((ViewStub) bindings[12])
        , (BeltaVoCircleButton) bindings[18]
        , (com.minovex.bussiness.common.ui.TouchConstraintLayout) bindings[2]
        , (AppCompatImageView) bindings[19]
        , (android.widget.TextView) bindings[22]
        , (AppCompatImageView) bindings[16]
        , (Space) bindings[3]
        , new ViewStubProxy((ViewStub) bindings[15])
        , (BeltaVoCircleButton) bindings[1]
        , (BeltaVoCircleButton) bindings[6]
        , new ViewStubProxy((ViewStub) bindings[14])
        , new ViewStubProxy((ViewStub) bindings[10])
        );
    // Clears the mapping markers left on views. This and the proxy linking both happen before
    // setRootTag and invalidateAll, so the first scheduled pass sees fully wired fields.
    this.colorButton.setTag(null);
    this.contentLayout.setTag(null);
    // setContainingBinding makes this binding the parent of each proxy. A binding inflated later
    // from the stub is then attached to this screen, which is what lets executeBindings reach it.
    this.stubHint.setContainingBinding(this);
    this.stubPalette.setContainingBinding(this);
    this.stubTool.setContainingBinding(this);
    this.paintColorView.setTag(null);
    this.stubSide.setContainingBinding(this);
    this.stubOverlay.setContainingBinding(this);
    this.stubBottom.setContainingBinding(this);
    this.stubExtra.setContainingBinding(this);
    this.touchLayout.setTag(null);
    this.appCompatImageView10.setTag(null);
    this.spacer.setTag(null);
    this.stubTip.setContainingBinding(this);
    this.colorButtonThird.setTag(null);
    this.colorButtonFourth.setTag(null);
    this.stubPopup.setContainingBinding(this);
    this.stubLayer.setContainingBinding(this);
    setRootTag(roots);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
