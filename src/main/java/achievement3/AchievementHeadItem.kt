/*
 * Binds one achievement's header row: medal image, name, description, progress and reach time,
 * shown twice where the layout has an alternate view. The recycler framework calls bindItem, which
 * caches the binding for getBinding. The week flag switches progress from plain text to a row of
 * indicators filled by a parsed count.
 */
package achievement3

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import app.binding.MenuItemBinding
import anim.clickWithTrigger as setOnThrottleClickListener
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import skin.SkinHelper

/**
 * The progress text comes from the caller; with week true it must parse as an integer to light any
 * indicators.
 */
class AchievementHeadItem(
    private val entity: AchSubDetailEntity,
    private val progress: String,
    context: Context,
    private var showLine: Boolean = true,
    private val week: Boolean = false,
) : BindingItem<AchSubDetailEntity, MenuItemBinding>(entity, 2, context) {
    /**
     * Holds the last binding passed to bindItem, and stays null until the first bind.
     */
    private var binding: MenuItemBinding? = null

    override fun bindItem(
        binding: MenuItemBinding?,
        h: AchSubDetailEntity?,
        position: Int
    ) {
        // With no binding there is nothing to fill, and the cached binding keeps its earlier
        // value.
        if (binding == null) return
        this.binding = binding
        // A null entity leaves every view as previously bound.
        h?.let {
            val builder = Glide
                .with(binding.ivIcon)
                .load(it.medal)
                .placeholder(happy.paint.coloring.color.number.R.drawable.img_badge_placeholder)
            // Medals not yet received load in grayscale; received ones keep their colors.
            if (!it.received) {
                builder.apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))
            }
            builder.into(binding.ivIcon)
            // The toast text is chosen when the icon is tapped, using the received flag of the
            // entity bound at that time.
            binding.ivIcon.setOnThrottleClickListener { _ ->
                MessageToast
                    .instance
                    .show(
                        if (it.received) context
                            .getString(happy.paint.coloring.color.number.R.string.badge_obtained)
                        else context
                            .getString(happy.paint.coloring.color.number.R.string.badge_not_obtained)
                    )
            }

            if (showLine) {
                binding.viewLine.visibility = View.VISIBLE
            } else {
                binding.viewLine.visibility = View.GONE
            }
            binding.tvName.text = it.name
            binding.tvNameAlt.text = it.name
            val desc = it.description
            if (desc != null) {
                // The description is used as a format pattern, and count fills its placeholder; a
                // null description leaves both text views unchanged.
                binding.tvDescription.text = String.format(desc, it.count)
                binding.tvDescriptionAlt.text = String.format(desc, it.count)
            }

            if (week) {
                // Non-numeric progress falls back to 0, which hides the indicator row instead of
                // throwing.
                val progressCount = try {
                    progress.toInt()
                } catch (e: Exception) {
                    0
                }
                binding.tvProgress.visibility = View.GONE
                if (progressCount == 0) {
                    binding.llProgress.visibility = View.GONE
                } else {
                    binding.llProgress.visibility = View.VISIBLE
                }
                // For example, progress "3" colors child views at indexes 0 to 2 with text_03, and
                // every later child with text_05.
                if (binding.llProgress.visibility == View.VISIBLE) {
                    // Highlight one indicator per completed step
                    binding.llProgress.children.forEachIndexed { index, view ->
                        if (index < progressCount) {
                            view.setBackgroundColor(
                                SkinHelper.instance.getSkinColor(
                                    happy.paint.coloring.color.number.R.color.text_03
                                )
                            )
                        } else {
                            view.setBackgroundColor(
                                SkinHelper.instance.getSkinColor(
                                    happy.paint.coloring.color.number.R.color.text_05
                                )
                            )
                        }
                    }
                }
            } else {
                // Outside week mode, an empty progress string hides the text, and anything else is
                // shown as given.
                if (TextUtils.isEmpty(progress)) {
                    binding.tvProgress.visibility = View.GONE
                } else {
                    binding.tvProgress.visibility = View.VISIBLE
                    binding.tvProgress.text = progress
                }
            }

            if (it.received) {
                // The date is wrapped in middle dots on both sides; a missing reachTime formats
                // the current time instead.
                binding.tvReachTimeAlt.text = "${"\u00b7 " + DateUtils.formatDate(
                    binding.tvReachTime.context, it.reachTime?.toLong() ?: System.currentTimeMillis()
                )} \u00b7".apply {
                    binding.tvReachTimeAlt.text = this
                    binding.tvReachTime.text = this
                } as String
                binding.tvReachTime.visibility = View.VISIBLE
                binding.tvReachTimeAlt.visibility = View.VISIBLE
            } else {
                binding.tvReachTime.visibility = View.GONE
                binding.tvReachTimeAlt.visibility = View.GONE
            }
        }
    }

    /**
     * Only stores the flag, so the divider changes on the next bindItem.
     */
    fun setShowLine(show: Boolean) {
        showLine = show
    }

    override fun getLayoutId(): Int = happy.paint.coloring.color.number.R.layout.item_achievement_head

    /**
     * Returns null until bindItem has run with a non-null binding.
     */
    fun getBinding(): MenuItemBinding? = binding
}
