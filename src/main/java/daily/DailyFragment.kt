/*
 * Shows a grid of daily coloring pictures, loaded month by month through DailyViewModel and
 * appended to the RecyclerView as results arrive. All requests go through loadData, and the
 * isLoading flag allows only one request in flight. onResourceChanged clears that flag and routes
 * loading, error and list results into the load-status view and the list. When the list is empty
 * after an error or an empty refresh, 21 placeholder items are shown and the list is reloaded.
 * Scrolling near the end requests the month before the last item's date.
 * AchievementEntrance.isAllowed decides whether the nav icon opens achievements or settings, and
 * whether the feedback red-point observer is added and removed.
 */
package daily

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.AchievementCompatProgress
import app.analytics.ScrShowEvent
import anim.clickWithTrigger
import anim.getStatusBarHeight
import anim.hasDisplayCutout
import anim.resetTarget
import anim.setMargins
import anim.setTopMargin
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeBaseFragment
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.achievement.popup.AchievementListPopup
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.ui.DailyItemViewHolder
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.setting.SettingFragment
import app.binding.DailyFragmentBinding
import achievement4.AchievementEntrance
import app.feedback.FeedbackHelper
import app.finish.FinishSceneBackground
import happy.paint.coloring.color.number.R
import app.model.DataClearedEvent
import app.navigation.fragmentNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resource.EmptyResource
import resource.ErrorResource
import resource.LoadingResource
import resource.Resource
import app.screen.ScreenOrientation
import app.skin.SkinManager
import sync.UserSyncEvent
import theme.ThemeUpdatable
import daily.viewmodel.DailyViewModel
import java.util.Calendar
import java.util.Date

class DailyFragment : HomeBaseFragment<DailyFragmentBinding, DailyViewModel>(), ThemeUpdatable {

    /**
     * Set true by loadData and cleared only when an ErrorResource or DailyListResource arrives;
     * until then every further loadData call is dropped.
     */
    private var isLoading = false
    /**
     * Activity-scoped, so the values written on item click are shared with other screens of the
     * same activity. Because lazy caches its first result, a null from an unattached first access
     * stays null for the fragment's lifetime.
     */
    private val homeViewModel by lazy {
        if (activity == null) {
            null
        } else {
            ViewModelProvider(
                requireActivity().viewModelStore,
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(HomeViewModel::class.java)
        }
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_daily


    private var finishBackground: FinishSceneBackground?=null

    /**
     * Dash-formatted date of the day being shown; refreshIfDateChanged moves it forward when the
     * calendar day changes.
     */
    private var currentTime: String = DateUtils.formatDashDate(System.currentTimeMillis())
    /**
     * True while only placeholder items are listed; onResume then reloads even if the date has not
     * changed.
     */
    private var isPlaceholderShown = false
    /**
     * Cleared when a loaded month has no content or placeholders are shown; this stops scrolling
     * from requesting older months.
     */
    private var hasMoreData = true
    /**
     * Timestamp for the 500 ms throttle in onScrolled.
     */
    private var lastScrollTime = System.currentTimeMillis()
    override fun onLargePad() {
        val leftSize = context?.resources?.getDimensionPixelOffset(R.dimen.s64) ?: 0
        val marginTop = context?.resources?.getDimensionPixelOffset(R.dimen.s80) ?: 0
        val screenWidth = ScreenUtil.getScreenInfo().widthPixels
        val gridSpace = context?.resources?.getDimensionPixelOffset(R.dimen.s148) ?: 0
        // The remainder of the width left for the three columns is added to the right padding
        // only. For example, a width of 1081 with a grid space of 300 gives 781 % 3 = 1, so the
        // right padding becomes leftSize + 1.
        val diff = (screenWidth - gridSpace) % 3
        val realLeftSize = if (diff != 0) {
            leftSize + diff
        } else leftSize


        binding?.recyclerView?.let {
            it.setPadding(leftSize, it.paddingTop, realLeftSize, it.paddingBottom)
        }

        binding?.titleText?.setMargins(marginTop, 0, 0, 0)
        binding?.navIcon?.setMargins(0, 0, marginTop, 0)
    }

    override fun onSmallPad() {
        val leftSize = context?.resources?.getDimensionPixelOffset(R.dimen.s36) ?: 0
        val marginTop = context?.resources?.getDimensionPixelOffset(R.dimen.s48) ?: 0
        val screenWidth = ScreenUtil.getScreenInfo().widthPixels
        val gridSpace = context?.resources?.getDimensionPixelOffset(R.dimen.s108) ?: 0
        // Same calculation as onLargePad with smaller dimensions; for example, 1080 - 300 = 780
        // gives a remainder of 0, so both paddings stay equal.
        val diff = (screenWidth - gridSpace) % 3
        val realLeftSize = if (diff != 0) {
            leftSize + diff
        } else leftSize
        binding?.recyclerView?.let {
            it.setPadding(leftSize, it.paddingTop, realLeftSize, it.paddingBottom)
        }
        binding?.titleText?.setMargins(marginTop, 0, 0, 0)
        binding?.navIcon?.setMargins(0, 0, marginTop, 0)
    }

    override fun initViews() {
        super.initViews()
        activity?.let {
            // The header is pushed below the status bar only on devices with a display cutout.
            if (it.hasDisplayCutout()) {
                binding?.headerLayout?.setTopMargin(it.getStatusBarHeight())
            }
        }

        binding?.loadStatus?.setEmptyAttention(R.drawable.empty_img_pictures, getString(R.string.load_emoty))

        binding?.loadStatus?.setFailedAttention(R.drawable.empty_img_network, getString(R.string.load_error_tips), getString(R.string.try_again))
        binding?.loadStatus?.setRetryClickListener {
            onRetryClick(it)
        }
        // With achievements allowed, the nav icon opens achievements; otherwise it opens settings
        // and clears its red point on click.
        if (AchievementEntrance.isAllowed) {
            setupBackNav()
        } else {
            binding?.navIcon?.clickWithTrigger {
                AnalyticsEvent.NAV_BTN.report()
                SettingFragment.launchFromFragment(this)
                binding?.navIcon?.showRedPoint(false)
            }
        }

        // The click arrays are stored in the shared HomeViewModel as-is before launching the color
        // page. location needs at least two entries, and a third, when present, becomes zoom.
        // dailyContent.detail must be non-empty, and its first entry is cast to ImgEntity for
        // music, thumbnail and progress.
        binding?.recyclerView?.setClickCallback { dailyContent, itemPosition, view, location, thumbSize ->
            activity?.let {
                homeViewModel?.pageIndex = thumbSize[0]
                homeViewModel?.totalCount = thumbSize[1]
                homeViewModel?.offsetY = location[0]
                homeViewModel?.offsetX = location[1]
                homeViewModel?.selectedIndex = ScreenOrientation.getOrientation()
                if (location.size >= 3) {
                    homeViewModel?.zoom = location[2]
                }
                ColorPageHelper.instance.startActivity(
                    it as AppCompatActivity,
                    dailyContent.detail[0],
                    "daily_scr",
                    musicUrl = (dailyContent.detail[0] as ImgEntity).resource?.bgMusic,
                    thumb = (dailyContent.detail[0] as ImgEntity).resource?.showThumbnail,
                    progress = (dailyContent.detail[0] as ImgEntity).resource?.progress,
                    fromPage = "daily_scr"
                )
            }
        }
        // Uses binding!!, so this must run while the view binding exists.
        finishBackground=FinishSceneBackground().apply {
            setup(
                picBg = binding!!.emptyBinding.overlayImage,
                ivShadow = binding!!.emptyBinding.badgeImage,
                ivShadowBottom = binding!!.emptyBinding.overlayView)
        }
        // The first load reads local data for today (isLocal = true); later loads pass false.
        loadToday()
        setupScrollListener()

        registerRedPointListener()
        ScrShowEvent().setSource("void").setScrName("daily_scr").resetTarget()
        updateNavIcon()

        // The red point always mirrors hintVisible, but the new-achievement float is only checked
        // when the fragment is visible and no dialog is on top.
        homeViewModel?.hintVisible?.observe(this) {
            binding?.navIcon?.showRedPoint(it)
            val isTopDialog = fragmentNavigator?.isTopDialog() ?: false
            if (it
                && isVisible
                && !isTopDialog
            ) {
                checkNewAchieveFloat()
            }
        }
    }

    /**
     * Dismisses and forgets any achievement popup; onPause and the achievements click reuse this
     * to clear it.
     */
    override fun onPageShown() {
        super.onPageShown()
        getAchievementFloat()?.dismiss()
        setAchievementFloat(null)
    }

    override fun onAchieveListLoaded(result: List<AchievementCompatProgress>) {
        super.onAchieveListLoaded(result)
        // The popup is anchored to the nav icon and kept until onPageShown dismisses it.
        setAchievementFloat(
            AchievementListPopup.createFromFragment(
                this,
                result,
                binding?.navIcon
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any exception while adding the skin observer is swallowed, so a failure leaves theme
        // updates unsubscribed without error.
        try {
            SkinManager.instance.addObserver(this)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Runs on an EventBus background thread, so updateThumbUrl is called off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDataClearEvent(event: DataClearedEvent) {
        if (binding != null) {
            binding?.recyclerView?.updateThumbUrl()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            SkinManager.instance.removeObserver(this)
        } catch (ignored: Exception) {
        }

        finishBackground?.clearImages()
        // Mirrors registerRedPointListener, which only adds the observer when achievements are not
        // allowed.
        if(!AchievementEntrance.isAllowed) {
            FeedbackHelper.removeObserver(redPointListener)
        }
    }

    override fun onPause() {
        onPageShown()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Checks for a new day or leftover placeholders before refreshing feedback state, picture
        // hits and home state.
        refreshIfDateChanged()
        FeedbackHelper.refreshSdkState()
        checkPictureHits()
        resetHomeState()
        ScrShowEvent().setSource("void").setScrName("daily_scr").resetTarget()
    }

    override fun onThemeUpdate() {
        // 处理主题变更
        finishBackground?.recycleBitmap()
        updateNavIcon()
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onUserSyncEvent(event: UserSyncEvent) {
        if (binding != null) {
            binding?.recyclerView?.updateThumbUrl()
        }
    }


    fun scrollToTop() {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    private fun onRetryClick(view: View) {
        // Retries the current day as a refresh from the non-local source.
        loadData(currentTime, false, true)
    }

    private fun addItems(items: List<DailyContent>, isRefresh: Boolean) {
        // isRefresh is passed through so the list can decide whether to replace or append.
        binding?.recyclerView?.addData(items, isRefresh)
    }

    private fun loadToday() {
        loadData(currentTime, true, true)
    }

    /**
     * 进入或返回主界面时，日期发生变化或仍在显示占位数据就重新加载。
     */
    private fun refreshIfDateChanged() {
        val dateStr = DateUtils.formatDashDate(System.currentTimeMillis())
        if (dateStr != currentTime || isPlaceholderShown) {
            UserTimestamp.instance.refreshUseDays()
            // currentTime is updated before loading. If a load is already in flight, the request
            // is dropped but the new date is kept, so the next resume will not retry it.
            currentTime = dateStr
            loadData(dateStr, false, true)
        }
    }

    private fun loadData(time: String, isLocal: Boolean, isRefresh: Boolean) {
        if (!isLoading) {
            isLoading = true
            viewModel?.getDailyList(time, isLocal, isRefresh)
        }
    }

    /**
     * EmptyResource is ignored. Loading only shows the spinner. Error and list results both clear
     * isLoading and remove the bottom loading row added by loadPreviousMonth.
     */
    override fun onResourceChanged(resource: Resource?) {
        if (resource is EmptyResource) {
            // do nothing
        } else if (resource is LoadingResource) {
            showLoading(true)
        } else if (resource is ErrorResource) {
            isLoading = false
            showPlaceholders()
            showLoading(false)
            binding?.recyclerView?.removeBottomLoading()
        } else if (resource is DailyViewModel.DailyListResource) {
            isLoading = false
            binding?.recyclerView?.removeBottomLoading()
            showLoading(false)
            // Any non-null content, even an empty list, is added and ends handling here. An empty
            // month sets hasMoreData to false so scrolling stops asking for older months.
            resource.data?.content?.let { it ->
                hasMoreData = it.isNotEmpty()
                isPlaceholderShown = false
                addItems(it, resource.isRefresh)
                return
            }
            // Only a refresh with null content falls back to placeholders, and only if they are
            // not already shown.
            if (resource.isRefresh && !isPlaceholderShown) {
                showPlaceholders()
            }
        }
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            // The full-screen loading state appears only when the list is empty, so loading an
            // older month keeps the current items visible.
            val items = binding?.recyclerView?.myAdapter?.items
            if (items != null && items.size == 0) {
                binding?.loadStatus?.loading()
            }
        } else {
            binding?.loadStatus?.success()
        }
    }

    // 刷新了但是没有数据就加载默认数据
    private fun showPlaceholders() {
        val items = binding?.recyclerView?.myAdapter?.items
        // Does nothing when the list already has items, so real data is never replaced by
        // placeholders.
        if (items != null && items.size == 0) {
            hasMoreData = false
            isPlaceholderShown = true
            val datas = mutableListOf<DailyContent>()
            // Each placeholder has empty strings, an empty detail list and its last flag set to
            // true.
            repeat(21) {
                datas.add(
                    DailyContent("", "", "",
                        mutableListOf(), "", "", true)
                )
            }
            addItems(datas, true)

            // Because isPlaceholderShown was just set, this always passes its check and requests
            // today's data again, unless a load is still in flight.
            refreshIfDateChanged()
        }
    }

    private fun setupScrollListener() {
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 用户拖动滚动时, 隐藏键盘
                    activity?.apply {
                        currentFocus?.clearFocus()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manger = recyclerView.layoutManager
                // Only downward scrolls of more than 10 px on a grid layout count, at most once
                // per 500 ms. For example, with 60 items and the first fully visible at 42, 60 -
                // 42 = 18 ≤ 20, so the previous month is requested.
                if (manger is GridLayoutManager && dy > 10) {
                    if (System.currentTimeMillis() - lastScrollTime > 500) {
                        lastScrollTime = System.currentTimeMillis()
                        val layoutManager = binding?.recyclerView?.myLayoutManager
                        val firstVisibleIndex: Int =
                            layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
                        val size = binding?.recyclerView?.myAdapter?.items?.size ?: 0
                        if (size - firstVisibleIndex <= 20 && hasMoreData) {
                            loadPreviousMonth()
                        }
                    }
                }
                // Item impressions are reported on every scroll callback, outside the throttle.
                binding?.recyclerView?.reportItemShow()

            }
        })
    }

    // 加载上一个月的数据
    private fun loadPreviousMonth() {
        val adapter = binding?.recyclerView?.myAdapter
        // The last adapter item must be a DailyItemViewHolder with data; otherwise no older month
        // is requested.
        val lastItem: Any? = adapter?.getItem(adapter.itemCount - 1)
        if (lastItem is DailyItemViewHolder) {
            if (lastItem.data == null) {
                return
            }
            // The bottom loading row is added before the request and removed in onResourceChanged
            // when the result arrives.
            binding?.recyclerView?.addBottomLoading()
            val millis =
                DateUtils.parseDateMillis(lastItem.data?.daily)

            val date = Date(millis)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The calendar steps back one month from the last item's date and then moves to that
            // month's last day. For example, any day in March becomes the last day of February, 28
            // or 29.
            calendar.add(Calendar.MONTH, -1)
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            loadData(DateUtils.formatDashDate(calendar.time.time), false, false)
        }
    }

    /**
     * Any unread feedback count above zero shows the nav icon's red point.
     */
    private val redPointListener=object : FeedbackHelper.FeedbackObserver {
        override fun getSource(): String?
            = "home_scr"

        override fun onCountChanged(count: Int) {
            binding?.navIcon?.showRedPoint(count > 0)
        }
    }

    private fun updateNavIcon() {
        if (AchievementEntrance.isAllowed) {
            // Drawables come through SkinManager, so onThemeUpdate calls this again to follow the
            // active theme.
            binding?.navIcon?.setImageDrawable(SkinManager.instance.getDrawable2(R.drawable.ic_achievements))
        } else {
            binding?.navIcon?.setImageDrawable(SkinManager.instance.getDrawable2(R.drawable.ic_setting))
        }
    }

    private fun setupBackNav() {
        binding?.navIcon?.clickWithTrigger {
            AnalyticsEvent.NAV_BTN.report()
            onPageShown()
            AchievementEntrance.openFromFragment(this, "daily_scr")
        }
    }

    private fun registerRedPointListener() {
        if (AchievementEntrance.isAllowed) {
            // When achievements are allowed, the nav icon shows achievement hints instead, so no
            // feedback observer is added.
            return
        }
        FeedbackHelper.addObserver(redPointListener)
    }

    override fun usesEventBus(): Boolean = true

    fun checkPictureHits() {
        binding?.recyclerView?.checkPicHitShow()
    }

    override fun createViewModel(): DailyViewModel {
        // Scoped to this fragment, unlike homeViewModel, which is shared through the activity.
        return ViewModelProvider(this)[DailyViewModel::class.java]
    }
}
