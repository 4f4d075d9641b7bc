/*
 * Shows a themed dialog for choosing where the color panel sits, and closes it with an animation.
 * setupViews styles the views, wires the close controls and fills the position list; a new pick
 * goes to itemClickCallback, and then refreshSelection re-marks the items. Each dismiss path
 * clears a callback so that it cannot fire after closing.
 */
package app.colorpanel2

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.FragmentActivity
import anim.clickWithTrigger
import anim.getColorRes
import anim.setPressEffect
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import app.analytics.PattleBtnClickEvent
import app.binding.PanelPositionBinding
import app.dialog.BaseDialog
import app.altevel.toPxFromFloat
import beltavo.ThemeColors
import com.minovex.bussiness.color.color_panel.PanelConfig
import com.minovex.bussiness.color.color_panel.PanelOrientation
import happy.paint.coloring.color.number.R

class PanelPositionDialog(
    context: FragmentActivity,
    private val id: String,
    private var itemClickCallback: ((PanelOrientation) -> Unit)?,
    private var closeCallback: (() -> Unit)?,
) : BaseDialog<PanelPositionBinding>(context) {


    override fun getLayoutRes(): Int {
        return R.layout.dialog_color_panel_switch_pos
    }

    override fun setupViews() {
        // With no binding, this early return also skips the show animation and the show event
        // below.
        if (!hasBinding()) {
            return
        }
        binding?.also {
            mBinding.panelTitle.setTextColor(ThemeColors.getButtonTint())
            mBinding.panelIcon.setColorFilter(ThemeColors.getButtonTint())
            mBinding.panelRoot.apply {
                // The root background becomes a palette-tinted shape with corners of 24 passed
                // through toPxFromFloat.
                background = GradientDrawable().apply {
                    setColor(ThemeColors.getPaletteTint())
                    cornerRadius = 24f.toPxFromFloat()
                }
            }
            it.panelIcon.setPressEffect()
            it.panelIcon.imageTintList = ColorStateList.valueOf(getColorRes(android.R.color.black))
            // Because the panel has its own listener, taps on its blank area land here and do
            // nothing.
            it.panelRoot.setOnClickListener {
                //空白面板点击
            }
            it.panelDivider.clickWithTrigger {
                closeDialog()
            }
            it.panelIcon.clickWithTrigger {
                closeDialog()
            }
            //初始化switchPosition
            it.positionSwitchList.initData(true, PanelConfig.currentOrientation) { orientation ->
                if (PanelConfig.currentOrientation == orientation) {
                    return@initData
                }
                // A pick of the orientation already in PanelConfig returns before this line.
                // refreshSelection reads PanelConfig.currentOrientation, so the highlight moves
                // only if this callback has updated it by then.
                itemClickCallback?.invoke(orientation)
                refreshSelection()
                PattleBtnClickEvent().setSource("pattle_position_dlg")
                    .setPattlePosition(PanelConfig.orientationToString(orientation)).send()
            }
        }
        animateShow(mBinding.root, mBinding.panelRoot)
        DlgShowEvent().setSource("coloring_scr")
            .setDlgId("void")
            .setDlgName("pattle_position_dlg")
            .setTiming("auto")
            .send()
    }

    /**
     * Sets isSelected on each PanelPositionItem by comparing it with
     * PanelConfig.currentOrientation, then rebinds the whole list so that bindItem shows or hides
     * each mark; runCatching swallows any failure.
     */
    fun refreshSelection() {
        kotlin.runCatching {
            binding?.positionSwitchList?.mAdapter?.items?.forEach {
                if (it is PanelPositionItem) {
                    it.data.isSelected = it.data.orientation == PanelConfig.currentOrientation
                }
            }
            binding?.positionSwitchList?.mAdapter?.notifyDataSetChanged()
        }
    }

    override fun dismiss() {
        // This is cleared first so that no pick reaches the caller while the hide animation runs;
        // super.dismiss waits for that animation unless there is no binding.
        itemClickCallback = null
        if (!hasBinding()) {
            super.dismiss()
            return
        }
        animateHide(mBinding.root, mBinding.panelRoot) {
            super.dismiss()
        }
    }


    private fun closeDialog() {
        dismiss()
        // dismiss leaves closeCallback set, so it is nulled here after firing once.
        closeCallback?.invoke()
        closeCallback = null
        BtnClickEvent().setSource("pattle_position_dlg")
            .setPicId(id).setBtnName("pattle_position_dlg_close_btn").send()
    }
}
