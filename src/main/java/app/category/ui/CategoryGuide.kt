/*
 * Decides whether to show a one-time tooltip that points at a category button, and sends the guide
 * and button-click analytics events. The guide shows only when all three checks pass: the
 * "category_dlg" AB value is "a", the PIC_FINISHED achievement count is above 3, and the
 * "has_show_category_guide" preference is not yet set. Once they pass, it queues a DialogManager
 * event. That event reports "show", displays the tooltip for 3000 ms, sets the preference and then
 * calls the supplied dismiss. The in-memory guideShown flag pairs each shown guide with at most
 * one "disappear" report from dismissGuide. The lazy values are read once per process.
 */
package app.category.ui

import achievement4.AchievementTypes.AchievementRecorder
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import anim.getStringRes
import anim.resetTarget
import app.abtest2.AbTestHelper
import app.analytics.CategoryBtnClickEvent
import app.analytics.UserGuideActEvent
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.skin.SkinManager
import app.altevel.lazyNone
import app.altevel.toPxInt
import com.minovex.App
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.uikit.TooltipManager
import com.minovex.bussiness.library.entity.Category
import happy.paint.coloring.color.number.R
import logging.AppLogger

class CategoryGuide {
    companion object GuideHelper {
        /**
         * Set when the guide event is queued, not when the tooltip appears, and cleared by
         * dismissGuide. It is not persisted.
         */
        private var guideShown = false

        /**
         * One of 72, 88 or 96, chosen by App.pickByDeviceLevel and converted to px, plus 12
         * converted to px.
         */
        private val guideOffset by lazyNone {
            App.pickByDeviceLevel(72, 88, 96).toPxInt() + 12.toPxInt()
        }

        private val categoryDialogConfig by lazyNone {
            AbTestHelper.getString("category_dlg")
        }

        /**
         * Because this is lazy, the AB value is read only once. Later config changes have no
         * effect until the process restarts.
         */
        private val abTestGroupA by lazyNone {
            readCategoryConfig() == "a"
        }

        fun showGuideIfEligible(btn: View?){
            if (btn==null) return

            if (!isAbTestEnabled()) return

            AppLogger.error("category->","AB测满足")
            val entity = AchievementRecorder.cache["PIC_FINISHED"]
            if (entity == null) return

            AppLogger.error("category->","行为数据满足")
            // The guide needs at least 4 finished pictures; a count of 3 returns here.
            if (entity.count <= 3) return

            AppLogger.error("category->","完成数量满足")
            val hasShown = SharedPrefs.getBoolean("has_show_category_guide", false)
            if (hasShown) return

            AppLogger.error("category->","未显示过")
            guideShown = true

            val text = getStringRes(R.string.category_guide_toast)
            // The tooltip's y position is the button's y plus 5, 8 or 10 converted to px. Its end
            // offset is the button's marginEnd minus marginPx; for example, a marginEnd of 40 px
            // with a marginPx of 16 gives 24. The preference is set inside the event, so the guide
            // counts as shown only once the event actually runs.
            DialogManager.enqueue(DialogEvent(DialogLevel.Low, 3) { dismiss ->
                // 上报引导展示
                UserGuideActEvent()
                    .setActName("category_guide")
                    .setType("show")
                    .send()

                //显示tips并延迟dismiss
                val marginDp = App.pickByDeviceLevel(5, 8, 8)
                val marginPx = marginDp.toPxInt()

                TooltipManager.getInstance().show(
                    text,
                    Gravity.TOP or Gravity.END,
                    btn.y.toInt() + App.pickByDeviceLevel(5, 8, 10).toPxInt(),
                    ((btn.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd
                        ?: 0) - marginPx,
                    3000,
                    TooltipManager.PointSide.TOP_RIGHT
                )

                //标记已显示
                SharedPrefs.putBoolean("has_show_category_guide", true)

                // Called right after the tooltip is posted rather than after its 3000 ms timeout.
                dismiss()
            })
        }

        fun dismissGuide() {
            // The guard means repeated calls report "disappear" and dismiss the tooltip only once
            // per shown guide.
            if (guideShown.not()) return
            guideShown = false
            UserGuideActEvent()
                .setActName("category_guide")
                .setType("disappear")
                .send()

            // 关掉tips
            TooltipManager.getInstance().dismiss()
        }

                /**
                 * Setting the preference without showing anything makes showGuideIfEligible return
                 * early from then on.
                 */
                fun markGuideShown() {
            SharedPrefs.putBoolean("has_show_category_guide", true)
        }

       /**
        * Shows the same tooltip at the same position, but skips every eligibility check, the
        * analytics report and the preference write.
        */
       fun showGuideAt(btn: View?) {
            if (btn==null) return

            //显示tips并延迟dismiss
            val marginDp = App.pickByDeviceLevel(5, 8, 8)
            val marginPx = marginDp.toPxInt()

            TooltipManager.getInstance().show(
                getStringRes(R.string.category_guide_toast),
                Gravity.TOP or Gravity.END,
                btn.y.toInt() + App.pickByDeviceLevel(5, 8, 10).toPxInt(),
                ((btn.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd
                    ?: 0) - marginPx,
                3000,
                TooltipManager.PointSide.TOP_RIGHT
            )
        }

        fun reportGuideClick(
            btnName: String?,
            source: String?,
            list: List<Category>?,
            isChange: Boolean
        ) {
            // If either name is null or empty, no event is sent.
            if (btnName.isNullOrEmpty() || source.isNullOrEmpty()) return
            // Builds a JSON array of category keys. A null or empty list, or a failed
            // serialization, gives "void".
            val listStr: String = runCatching {
                when {
                    list.isNullOrEmpty() -> "void"
                    else -> JsonUtils.toJson(list.map { it.key })
                }
            }.getOrDefault("void")

            // Only the finish and close buttons report a change flag, "1" or "0"; for example,
            // "close_dlg" with isChange true gives "1". All other buttons send "void".
            val changeFlag = when (btnName) {
                "finish_category", "close_dlg" -> if (isChange) "1" else "0"
                else -> "void"
            }

            CategoryBtnClickEvent()
                .setBtnName(btnName)
                .setSource(source)
                .setCategoryList(listStr)
                .setCategoryIsChanged(changeFlag)
                .resetTarget()
        }

        /**
         * A null orientation falls back to the current configuration. For example, "small" in
         * portrait gives s200 and "large" in landscape gives s160. Any other level gives s72 in
         * both orientations.
         */
        fun getGuideMarginPx(context: Context, orientation: Int?): Int {
            val ori = orientation ?: context.resources.configuration.orientation
            val isLandscape = ori == Configuration.ORIENTATION_LANDSCAPE
            val level = App.resolveDeviceLevel()

            return when (level) {
                "small" -> if (isLandscape) context.resources.getDimensionPixelOffset(R.dimen.s120) else context.resources.getDimensionPixelOffset(
                    R.dimen.s200
                )
                "large" -> if (isLandscape) context.resources.getDimensionPixelOffset(R.dimen.s160) else context.resources.getDimensionPixelOffset(
                    R.dimen.s240
                )
                else -> context.resources.getDimensionPixelOffset(
                    R.dimen.s72
                )
            }
        }

        private fun readCategoryConfig(): String? {
            return categoryDialogConfig
        }

        fun isAbTestEnabled(): Boolean {
            return abTestGroupA
        }

        /**
         * Dark means the active skin is not light.
         */
        fun isDarkTheme(): Boolean = !SkinManager.instance.isLight()

        fun getGuideOffsetPx(): Int {
            return guideOffset
        }
    }
}
