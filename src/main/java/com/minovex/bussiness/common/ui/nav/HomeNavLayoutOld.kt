/*
 * Implements a three-tab bottom bar on top of BaseNavLayout, with tab ids 1 (home), 2 (gallery)
 * and 3 (profile). It inflates HomeNavBinding into itself and forwards each tab tap to
 * clickCallback with that tab's id. Selection is stored only in each tab layout's isSelected flag:
 * selectedItem clears all three and sets one, and isSelectedItem reads the flag back. Icons are
 * rebuilt from TintedStateDrawables on creation and again on every theme update.
 */
package com.minovex.bussiness.common.ui.nav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.HomeNavBinding
import app.altevel.lazyNone
import anim.clickWithTrigger
import com.minovex.App
import com.minovex.bussiness.TintedStateDrawables
import happy.paint.coloring.color.number.R

class HomeNavLayoutOld @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseNavLayout(context, attrs, defStyle) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout when mBinding is
     * first read, which happens in init.
     */
    private val bindingLazy = lazyNone {
        HomeNavBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val mBinding: HomeNavBinding by bindingLazy

    /**
     * getEyeView() may return null here, in which case the hasLight assignment is skipped.
     */
    init {
        getEyeView()?.hasLight = false
        refreshTabIcons()
        mBinding.homeLayout.clickWithTrigger {
            clickCallback?.invoke(1)
        }
        mBinding.galleryLayout.clickWithTrigger {
            clickCallback?.invoke(2)
        }
        mBinding.profileLayout.clickWithTrigger {
            clickCallback?.invoke(3)
        }
    }

    /**
     * New drawables are created on each call, which lets a skin change reload the icons.
     */
    private fun refreshTabIcons() {
        getEyeView()?.resetPaths()
        mBinding.homeIcon.setImageDrawable(
            TintedStateDrawables
                .createStateDrawable(context, R.drawable.ic_tab_home)
        )
        mBinding.galleryIcon.setImageDrawable(
            TintedStateDrawables
                .createStateDrawable(context, R.drawable.ic_tab_daily)
        )
        mBinding.profileIcon.setImageDrawable(
            TintedStateDrawables
                .createStateDrawable(context, R.drawable.ic_tab_gallery)
        )
    }

    /**
     * Applies only when the level is not "large": it lays each tab out with icon and label side by
     * side, then pins the eye to the home label.
     */
    override fun adjustPadLayout() {
        if (!(App.resolveDeviceLevel() == "large")) {
            updateTabParams(mBinding.homeIcon, mBinding.homeLabel, mBinding.homeLayout.id)
            updateTabParams(mBinding.galleryIcon, mBinding.galleryLabel, mBinding.galleryLayout.id)
            updateTabParams(mBinding.profileIcon, mBinding.profileLabel, mBinding.profileLayout.id)
            updateEyeTabParams(mBinding.homeLabel)
        }
    }

    override fun clearAllSelected() {
        super.clearAllSelected()
        mBinding.homeLayout.isSelected = false
        mBinding.galleryLayout.isSelected = false
        mBinding.profileLayout.isSelected = false
    }

    /**
     * Items outside 1..3 fall back to the base result, which is false.
     */
    override fun isSelectedItem(item: Int): Boolean {
        var selectedItem = super.isSelectedItem(item)
        when (item) {
            1 -> selectedItem = mBinding.homeLayout.isSelected
            2 -> selectedItem = mBinding.galleryLayout.isSelected
            3 -> selectedItem = mBinding.profileLayout.isSelected
        }
        return selectedItem
    }

    override fun onThemeUpdate() {
        super.onThemeUpdate()
        refreshTabIcons()
    }

    /**
     * super shows the eye only for item 1. clearAllSelected keeps at most one tab selected, so an
     * item outside 1..3 leaves none selected.
     */
    override fun selectedItem(item: Int, needAnim: Boolean) {
        super.selectedItem(item, needAnim)
        clearAllSelected()
        when (item) {
            1 -> mBinding.homeLayout.isSelected = true
            2 -> mBinding.galleryLayout.isSelected = true
            3 -> mBinding.profileLayout.isSelected = true
        }
    }

    /**
     * Items other than 1, 2 and 3 are ignored.
     */
    override fun showItemRedPoint(item: Int, show: Boolean) {
        when (item) {
            1 -> mBinding.homeIcon.show(show)
            2 -> mBinding.galleryIcon.show(show)
            3 -> mBinding.profileIcon.show(show)
        }
    }

    override fun bindEyeView(): NavEyeView {
        return mBinding.eyeView
    }

    /**
     * Simulates a tap on the home tab instead of setting its selection directly, so the result
     * depends on the listener registered in init.
     */
    override fun defaultSelected() {
        mBinding.homeLayout.performClick()
    }

    /**
     * Returns 0 until the home tab has been laid out.
     */
    override fun getFirstTabGroupWidth(): Int {
        return mBinding.homeLayout.width
    }

    override fun getFirstTabGroupX(): Float {
        return mBinding.homeLayout.x
    }

}
