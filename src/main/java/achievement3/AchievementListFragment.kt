package achievement3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import achievement2.AchDataHandlerImpl
import achievement4.AchievementManager
import analytics2.ScreenTracker
import anim.animateScale
import anim.getStringRes
import app.analytics.AchBtnClickEvent
import app.analytics.ScrShowEvent
import app.binding.AchievementListBinding
import app.altevel.launchCatching
import app.altevel.lazyNone
import app.altevel.toPxInt
import app.altevel.withIo
import app.altevel.withMain
import app.model.ResetConfig
import app.model.WeekOption
import app.navigation.showFragmentFromContext
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.achievement.ui.AchievementStageHolder
import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView
import com.minovex.bussiness.common.achievement.ui.AchievementV2RecycleView
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import happy.paint.coloring.color.number.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists all achievements, or only the user's badges when opened with [TYPE_MY_BADGES].
 */
class AchievementListFragment : BaseFragment<AchievementListBinding, BaseViewModel>() {

    /**
     * Defaults to TYPE_ALL only when arguments are null. A bundle without "type" gives 0, which
     * every check here treats as the full list.
     */
    private val typeLazy = lazyNone { arguments?.getInt("type") ?: TYPE_ALL }


    override fun registerLifecycle() {
        super.registerLifecycle()

        // The badge screen clears only its own source, while the full list clears both sources it
        // can hand to the detail screen.
        if (getType() == TYPE_MY_BADGES) {
            AchievementStageHolder.forgetSource("badge_all_scr")
        } else {
            AchievementStageHolder.forgetSource("ach_scr")
            AchievementStageHolder.forgetSource("ach_my_badge_scr")
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AchievementListBinding {
        return AchievementListBinding.inflate(inflater, container, false)
    }

    override fun usesEventBus(): Boolean = true


    private fun refreshData() {
        if (isUnavailable()) return
        val binding = binding ?: return
        // Runs in the view's lifecycle scope, so the load is dropped if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launchCatching {
            val data = withIo { AchievementManager.getAchDataList() }
            withMain {
                // Checked again after the IO hop, because the fragment may have become unavailable
                // while loading.
                if (isUnavailable()) return@withMain
                if (getType() == TYPE_MY_BADGES) {
                    binding.recyclerView.setMyBadgeData(data)
                } else {
                    binding.recyclerView.setListData(data)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the list does not keep the old views after the fragment's view
        // is destroyed.
        binding?.recyclerView?.setAdapter(null)
    }

    override fun onBindViews() {
        val binding = binding ?: return
        binding.titleBar.setBackClickListener {
            registerLifecycle()
        }

        // The title starts hidden. TitleFadeScrollListener shows it once the header scrolls away.
        binding.titleBar.setTitleAlpha(0f)
        if (getType() != TYPE_MY_BADGES) {
            binding.titleBar.setTitle(R.string.achievement.getStringRes())
        } else {
            binding.titleBar.setTitle(R.string.achievement_v2_my_badges.getStringRes())
        }

        binding.recyclerView.addOnScrollListener(TitleFadeScrollListener(binding))
        binding.recyclerView.setListener(badgeListener)

        refreshData()
    }

    private val badgeListener = object : AchievementV2RecycleView.Listener {
        override fun onListUpdated() {
            val ctx = context ?: return
            openAllBadges(ctx)
            AchBtnClickEvent()
                .setBtnName("badge_all_btn")
                .setType("void")
                .setAchId0("void")
                .setSource("ach_scr")
                .setStatus("void")
                .setDetail("void")
                .send()
        }

        override fun onBadgeClicked(item: AchStage, view: AchievementV2BadgeView) {
            val ctx = context ?: return
            // The badge screen's source wins over item.isMyBadges.
            val source = if (getType() == TYPE_MY_BADGES) {
                "badge_all_scr"
            } else if (item.isMyBadges) {
                "ach_my_badge_scr"
            } else {
                "ach_scr"
            }
            // With the library open, the detail opens without the clicked view and the list is not
            // shrunk.
            if (HomeActivity.isLibraryOpen()) {
                AchievementV2DetailFragment.show(ctx, item, source)
            } else {
                AchievementV2DetailFragment.show(ctx, item, source, view)
                binding?.let {
                    // Shrinks the list to 95% about its centre. fillAfter keeps it shrunk until
                    // ResetConfig scales it back.
                    animateScale(
                        it.recyclerView,
                        fromX = 1f,
                        toX = 0.95f,
                        fromY = 1f,
                        toY = 0.95f,
                        pivotXType = Animation.RELATIVE_TO_SELF,
                        pivotXValue = 0.5f,
                        pivotYType = Animation.RELATIVE_TO_SELF,
                        pivotYValue = 0.5f,
                        fillAfter = true,
                        duration = 300L,
                        interpolator = LinearInterpolator()
                    )
                }
            }

            AchBtnClickEvent()
                .setBtnName("ach_badge")
                .setType(AchDataHandlerImpl.getPeriodKey(item.parent?.moduleType))
                .setAchId0(item.parent?.id)
                .setSource(source)
                .setStatus(item.eventStatus)
                .setDetail(item.badgeDetail)
                .send()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAchPageTransition(e: ResetConfig) {
        // directReset snaps back to full size at once instead of animating over 300 ms.
        val duration = if (e.directReset) 0L else 300L
        binding?.let {
            animateScale(
                it.recyclerView,
                fromX = 0.95f,
                toX = 1f,
                fromY = 0.95f,
                toY = 1f,
                pivotXType = Animation.RELATIVE_TO_SELF,
                pivotXValue = 0.5f,
                pivotYType = Animation.RELATIVE_TO_SELF,
                pivotYValue = 0.5f,
                fillAfter = true,
                duration = duration,
                interpolator = LinearInterpolator()
            )
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.backgroundView?.pauseLottie()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so returning from the detail screen restores this screen's
        // source.
        ScreenTracker.onSourceChanged(if (getType() == TYPE_MY_BADGES) "badge_all_scr" else "ach_scr")

        // Reloads on resume so changes made on the detail screen show up.
        refreshData()
        binding?.backgroundView?.resumeLottie()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSkipData(e: WeekOption) {
        refreshData()
    }

    private fun getType(): Int = typeLazy.value

    class TitleFadeScrollListener(private val binding: AchievementListBinding) :
        RecyclerView.OnScrollListener() {
        private var titleVisible = false
        /**
         * The threshold is negative, so the title shows once the first row's top is more than 66dp
         * above the list, or once row 0 is no longer the first child.
         */
        private val scrollThreshold = -66.toPxInt()
        private var lastAlpha = 1f
        private val fadeDistance = 128.toPxInt().toFloat()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // title alpha
            recyclerView.getChildAt(0)?.let {
                val pos = recyclerView.getChildAdapterPosition(it)
                // titleVisible stops setTitleAlpha from being called on every scroll event. A top
                // exactly at the threshold keeps the current state.
                if (titleVisible) {
                    if (pos == 0 && it.top > scrollThreshold) {
                        binding.titleBar.setTitleAlpha(0f)
                        titleVisible = false
                    }
                } else if (pos != 0 || it.top < scrollThreshold) {
                    binding.titleBar.setTitleAlpha(1f)
                    titleVisible = true
                }
            }
            // light alpha
            val newAlpha = ((fadeDistance -
                    recyclerView.computeVerticalScrollOffset()) / fadeDistance)
                .coerceAtLeast(0f).coerceAtMost(1f)
            // With fadeDistance 128dp, an offset of 0 gives 1, 64dp gives 0.5, and 128dp or more
            // clamps to 0. lightAnimation runs only when the value changes.
            if (lastAlpha != newAlpha) {
                lastAlpha = newAlpha
                binding.backgroundView.lightAnimation(newAlpha)
            }
        }
    }

    companion object Launcher {

        private const val TYPE_ALL = 1
        private const val TYPE_MY_BADGES = 2

        /**
         * Logs the full-list screen as shown, with the caller's source.
         */
        fun openFromSource(context: Context, source: String) {
            openWithType(context, TYPE_ALL)
            ScrShowEvent().setSource(source).setScrName("ach_scr").send()
        }

        private fun openWithType(context: Context, type: Int) {
            val fragment = AchievementListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            context.showFragmentFromContext(fragment)
        }

        fun openAllBadges(context: Context) {
            openWithType(context, TYPE_MY_BADGES)
            ScrShowEvent().setSource("ach_scr").setScrName("badge_all_scr").send()
        }
    }

}
