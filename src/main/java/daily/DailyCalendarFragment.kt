/*
 * Shows a month calendar above a scrolling list of daily coloring items and keeps the two in step.
 * setupViews wires the calendar listener, the list click callback and the background, and then
 * starts the first month load through DailyViewModel. List resources come back through
 * onResourceChanged, which either fills the list or shows placeholder rows. Three flags shape when
 * data is loaded again: loadRequested blocks duplicate requests, forceRefresh forces a reload on
 * the next resume after a placeholder, and currentDate detects a day change. On tablets, layout
 * tweaks are stored as init actions and replayed on each orientation change. The companion object
 * holds A/B config and the once-per-day red point state.
 */
package daily

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.minovex.App
import com.minovex.base.baseutils.PrefsUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.HomeBaseFragment
import com.minovex.bussiness.achievement.popup.AchievementListPopup
import com.minovex.bussiness.achievement.popup.BaseAchPopupWindow
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.entity.DailyEntity
import com.minovex.bussiness.daily.ui.DailyCalendarView
import com.minovex.bussiness.daily.ui.CalendarDate
import com.minovex.bussiness.setting.SettingFragment
import happy.paint.coloring.color.number.R
import app.abtest2.AbTestHelper
import app.analytics.BtnClickEvent
import app.analytics.ScrShowEvent
import app.feedback.FeedbackHelper
import app.flags.FlagHolder
import app.finish.FinishSceneBackground
import app.altevel.ReportingExceptionHandler
import app.altevel.toPx as toPxInt
import app.navigation.fragmentNavigator
import app.screen.ScreenOrientation
import achievement4.AchievementEntrance
import app.achievement.AchievementCompatProgress
import app.date.CivilDate
import app.date.YearMonth
import app.skin.SkinManager
import anim.clickWithTrigger
import anim.getStatusBarHeight
import anim.hasDisplayCutout
import anim.resetTarget
import anim.setAutoSizeTextSp
import anim.setLayoutSize
import anim.setMargins
import anim.setTopMargin
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import beltavo.DebugDialog
import beltavo.EventDispatcher
import logging.AppLogger
import events.RedPointEvent
import app.model.DataClearedEvent
import sync.UserSyncEvent
import resource.EmptyResource
import resource.ErrorResource
import resource.LoadingResource
import resource.Resource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.binding.FragmentDailyV2Binding
import daily.viewmodel.DailyViewModel
import theme.ThemeUpdatable

/**
 * Implements ThemeUpdatable so SkinManager can call onThemeUpdate; it is added as an observer in
 * onAttach and removed in onDestroy.
 */
class DailyCalendarFragment : HomeBaseFragment<FragmentDailyV2Binding, DailyViewModel>(), ThemeUpdatable {
    /**
     * After a calendar date click, this field and pendingScrollAction hold the same Runnable; the
     * delayed click path runs it only if no scroll state change has cleared this field first.
     */
    private var pendingClickAction: Runnable? = null
    /**
     * Run once the list returns to SCROLL_STATE_IDLE, so the focus animation waits for any scroll
     * started by scrollToDate to finish.
     */
    private var pendingScrollAction: Runnable? = null
    /**
     * Dash-formatted day at creation time; checkDateChanged compares it with the current day to
     * spot a rollover.
     */
    private var currentDate = DateUtils.formatDashDate(System.currentTimeMillis())
    /**
     * Delayed placeholder job; it is cancelled when data arrives, so loads that finish within 100
     * ms never flash placeholder rows.
     */
    private var loadingJob: Job? = null
    /**
     * Set in loadMonth and cleared only by an ErrorResource or a DailyListResource, so any other
     * outcome leaves later loadMonth calls ignored.
     */
    private var loadRequested = false // 避免重复请求DailyList
    private var themeHelper: FinishSceneBackground? = null
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Set whenever placeholders are shown and cleared when real content arrives, so the next
     * resume reloads even on the same day.
     */
    private var forceRefresh = false

    /**
     * The feedback red point is tracked only when the nav icon acts as the settings button;
     * onDestroy removes the observer under the same condition.
     */
    private fun registerRedPointListener() {
        // 成就功能入口开关
        if (AchievementEntrance.isAllowed) {
            return
        }
        FeedbackHelper.addObserver(redPointListener)
    }

    /**
     * These observers are bound to the fragment's lifecycle, not the view's; image change events
     * re-query month completion so the calendar marks stay current.
     */
    override fun observeResource() {
        super.observeResource()
        binding?.let { binding ->
            viewModel?.let { viewModel ->
                // 每天列表
                viewModel.dailyListState.observe(this, resourceObserver)
                // 月完成状态
                viewModel.monthCompletedState.observe(this) {
                    binding.calendarView.setCompletedDate(it)
                }
                // 数据变化—重新请求月完成情况
                EventDispatcher.imgChangeEventsLiveData.observe(this) {
                    viewModel.updateMonthCompletedData()
                }
            }
        }
    }

    /**
     * SkinManager failures are swallowed so that teardown continues; clearImages releases the
     * background images set up in setupViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            SkinManager.instance.removeObserver(this)
        } catch (e: Exception) {
        }
        themeHelper?.clearImages()

        if (AchievementEntrance.isAllowed.not()) {
            FeedbackHelper.removeObserver(redPointListener)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            SkinManager.instance.addObserver(this)
        } catch (e: Exception) {
        }
    }

    override fun createViewModel(): DailyViewModel {
        return ViewModelProvider(this)[DailyViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_daily_v2
    }

    /**
     * The right padding absorbs the remainder of (screen width minus image width) mod 3, e.g. 2001
     * - 296 = 1705, remainder 1, so the right padding is paddingDef + 1. The calendar padding is
     * registered as an init action so it is applied again on each orientation change.
     */
    override fun onLargePad() {
        val paddingDef = context?.resources?.getDimensionPixelOffset(R.dimen.s64) ?: 0
        val paddingNav = context?.resources?.getDimensionPixelOffset(R.dimen.s80) ?: 0
        val max = ScreenUtil.getScreenInfo().widthPixels
        val imgWidth = context?.resources?.getDimensionPixelOffset(R.dimen.s148) ?: 0
        val paddingRec = (max - imgWidth) % 3

        binding?.recyclerView?.setPadding(
            paddingDef,
            binding?.recyclerView?.paddingTop ?: 0,
            if (paddingRec != 0) paddingRec + paddingDef else paddingDef,
            binding?.recyclerView?.paddingBottom ?: 0
        )
        binding?.tvCompleteTime?.setMargins(paddingNav, 0, 0, 0)
        binding?.navIcon?.setMargins(0, 0, paddingNav, 0)
        addInitAction(true) {
            applyLayoutPaddingLarge()
        }
    }

    /**
     * With the calendar already on the current month, Today animates focus on today's item at
     * once; otherwise it switches the month and marks the list with markNeedFocusCurrent, then
     * scrolls to the top.
     */
    override fun setupPadViews() {
        super.setupPadViews()
        binding?.run {
            dailyCalendarTodayLayout.visibility = View.VISIBLE
            dailyCalendarTodayLayout.clickWithTrigger {
                AnalyticsEvent.DAILY_CALENDAR_PAD_TODAY.report()
                BtnClickEvent()
                    .setBtnName("today_btn")
                    .setSource("daily_scr")
                    .setPicId("void")
                    .send()
                if (calendarView.selectMonth == YearMonth.current()) {
                    recyclerView.showFocusAnimate(CivilDate.today())
                } else {
                    calendarView.setSelectMonth(YearMonth.current())
                    recyclerView.markNeedFocusCurrent()
                }
                scrollToTop()
            }
            dailyCalendarTodayLayout.visibility = View.VISIBLE
            refreshHeader()
        }
    }

    /**
     * Same remainder rule as onLargePad, using the smaller s36/s48/s108 dimensions and the small
     * calendar sizing.
     */
    override fun onSmallPad() {
        val paddingDef = context?.resources?.getDimensionPixelOffset(R.dimen.s36) ?: 0
        val paddingNav = context?.resources?.getDimensionPixelOffset(R.dimen.s48) ?: 0
        val max = ScreenUtil.getScreenInfo().widthPixels
        val imgWidth = context?.resources?.getDimensionPixelOffset(R.dimen.s108) ?: 0
        val paddingRec = (max - imgWidth) % 3

        binding?.recyclerView?.setPadding(
            paddingDef,
            binding?.recyclerView?.paddingTop ?: 0,
            if (paddingRec != 0) paddingRec + paddingDef else paddingDef,
            binding?.recyclerView?.paddingBottom ?: 0
        )
        binding?.tvCompleteTime?.setMargins(paddingNav, 0, 0, 0)
        binding?.navIcon?.setMargins(0, 0, paddingNav, 0)
        addInitAction(true) {
            applyLayoutPaddingSmall()
        }
    }

    /**
     * Dismisses any achievement popup and clears the float; onPause and the achievement nav click
     * also call it before leaving the page.
     */
    override fun onPageShown() {
        super.onPageShown()
        val achievePop = getPopupFragment()
        achievePop?.dismiss()
        setAchievementFloat(null)
    }

    private var hasContent = true

    /**
     * checkDateChanged runs first so a day rollover triggers a reload; the screen-show event is
     * rebuilt through resetTarget on every resume.
     */
    override fun onResume() {
        super.onResume()

        checkDateChanged()
        FeedbackHelper.refreshSdkState()
        reportPicHit()
        checkNewAchieveFloat()
        (
            ScrShowEvent()
                .setSource("void")
                .setScrName("daily_scr")
        ).resetTarget()
        if (binding?.calendarView?.refresh() == true) {
            // Reached only when binding and calendarView exist, since a null refresh() result does
            // not equal true; labels update without loading data.
            updateMonthView(binding?.calendarView?.selectMonth!!, false)
            scrollToTop(true)
            refreshHeader()
        }
    }

    /**
     * A reload passes isLocal = false, but it is still skipped if an earlier request has not yet
     * returned a result.
     */
    private fun checkDateChanged() {
        // 更新当前时间，如果跨天，刷新
        val today = DateUtils.formatDashDate(System.currentTimeMillis())
        if (today != currentDate || forceRefresh) {
            UserTimestamp.refreshUseDays()
            currentDate = today
            // 跨天了
            loadMonth(false)
        }
    }

    /**
     * The day number and month name header exist only in the tablet layout.
     */
    private fun refreshHeader() {
        binding?.run {
            if (App.isTablet()) {
                val today = CivilDate.today()
                this.tvDateDay.text = today.day().toString()
                this.tvDatePostfix.text = CalendarDate.getMonthName(today.month())
            }
        }
    }

    /**
     * onPageShown runs before super.onPause so popups are dismissed while the fragment is still
     * active; any running calendar guide is cancelled.
     */
    override fun onPause() {
        onPageShown()
        super.onPause()
        binding?.calendarView?.cancelGuide()
    }

    /**
     * Releases the background bitmap and reloads the nav icon from SkinManager for the new theme.
     */
    override fun onThemeUpdate() {
        themeHelper?.recycleBitmap()
        updateNavIcon()
    }

    /**
     * With refresh true the list receives the items as a fresh set, as showPlaceholder and refresh
     * results do; otherwise addDataV2 receives them as an addition.
     */
    private fun addDailyItems(items: List<DailyContent>, refresh: Boolean) {
        binding?.recyclerView?.addDataV2(items, refresh)
    }

    /**
     * Data is requested only when shouldLoadData is true. Today is faded out and disabled on the
     * current month. The year label fades in only when the selected year differs from the current
     * year, so another month of this year hides it.
     */
    private fun updateMonthView(selectMonth: YearMonth, shouldLoadData: Boolean) {
        if (shouldLoadData) {
            viewModel?.updateMonthDailyData(selectMonth, false)
        }
        val current = YearMonth.current()
        binding?.tvCompleteTime?.text = CalendarDate.getMonthName(selectMonth.month())
        if (current.year() == selectMonth.year() && current.month() == selectMonth.month()) {
            // 当前日历
            binding?.navTextToday?.run {
                animate().alpha(0f).setDuration(200).start()
                isEnabled = false
            }
        } else {
            binding?.navTextToday?.run {
                animate().alpha(1f).setDuration(200).start()
                isEnabled = true
            }
        }

        if (current.year() != selectMonth.year()) {
            binding?.dailyTvYear?.run {
                this.text = selectMonth.year().toString()
                this.animate().alpha(1f).setDuration(200).start()
            }
        } else {
            binding?.dailyTvYear?.animate()?.alpha(0f)?.setDuration(200)?.start()
        }
    }

    /**
     * Fills the list with 21 empty DailyContent rows whose last argument is true, passing refresh
     * = true, and marks the state so the next resume reloads.
     */
    private fun showPlaceholder() {
        hasContent = false
        forceRefresh = true
        val placeHolder = ArrayList<DailyContent>()
        for (i in 0 until 21) {
            placeHolder.add(DailyContent("", "", "", ArrayList(), "", "", true))
        }
        addDailyItems(placeHolder, true)
    }

    private fun setLoading(status: Boolean) {
        // Returns early because viewLifecycleOwner can't be used once the view is gone.
        if (isViewDestroyed()) return
        if (status) {
            loadingJob?.cancel()
            loadingJob = viewLifecycleOwner.lifecycleScope.launch(
                ReportingExceptionHandler(CoroutineExceptionHandler.Key) + Dispatchers.Main
            ) {
                // Placeholders appear only if loading lasts longer than 100 ms; setLoading(false)
                // cancels the job before then.
                delay(100)
                showPlaceholder()
            }
        } else {
            loadingJob?.cancel()
            loadingJob = null
        }
    }

    override fun onResourceChanged(resource: Resource?) {
        when (resource) {
            is EmptyResource -> {
            }
            is LoadingResource -> {
                setLoading(true)
            }
            is ErrorResource -> {
                // Clearing the flag lets Retry or the next date check send a new request.
                loadRequested = false
                showPlaceholder()
                binding?.recyclerView?.removeBottomLoading()
            }
            is DailyViewModel.DailyListResource -> {
                loadRequested = false
                binding?.recyclerView?.removeBottomLoading()
                setLoading(false)
                // Null content falls back to placeholders; an empty list sets hasContent to false
                // but is still passed on to the list.
                val contents = resource.data?.content
                if (contents != null) {
                    hasContent = contents.isNotEmpty()
                    forceRefresh = false
                    addDailyItems(contents, resource.isRefresh)
                } else showPlaceholder()
            }

        }
    }

    /**
     * Shows the nav red point whenever the feedback count is above zero, reporting "home_scr" as
     * its source.
     */
    private val redPointListener = object : FeedbackHelper.FeedbackObserver {
        override fun onCountChanged(count: Int) {
            binding?.navIcon?.showRedPoint(count > 0)
        }

        override fun getSource(): String? = "home_scr"

    }

    /**
     * Without byPosition it scrolls by the negative of the current offset, e.g. offset 1200 gives
     * smoothScrollBy(0, -1200).
     */
    fun scrollToTop(byPosition: Boolean = false) {
        binding?.recyclerView?.run {
            if (byPosition) {
                this.smoothScrollToPosition(0)
            } else {
                smoothScrollBy(0, -this.computeVerticalScrollOffset())
            }
        }
    }

    fun reportPicHit() {
        binding?.recyclerView?.checkPicHitShow()
    }

    override fun setupViews() {
        // The calendar and month labels are set up before loadInitialMonth, so loadMonth reads the
        // calendar's selected month.
        super.setupViews()
        activity?.let {
            // On screens with a display cutout, the title is pushed below the status bar.
            if (it.hasDisplayCutout()) {
                binding?.layoutTitle?.setTopMargin(it.getStatusBarHeight())
            }
        }
        binding?.loadStatusView?.setEmptyAttention(
            R.drawable.empty_img_pictures,
            getString(R.string.load_emoty)
        )
        binding?.loadStatusView?.setFailedAttention(
            R.drawable.empty_img_network,
            getString(R.string.load_error_tips),
            getString(R.string.try_again)
        )
        binding?.loadStatusView?.setRetryClickListener {
            onRetryClick(it)
        }

        // The nav icon opens achievements when the entrance is allowed, and settings otherwise, in
        // which case a click also clears the red point.
        if (AchievementEntrance.isAllowed) {
            bindNavIconAchievements()
        } else {
            binding?.navIcon?.clickWithTrigger {
                AnalyticsEvent.NAV_BTN.report()
                SettingFragment.launchFromFragment(this)
                binding?.navIcon?.showRedPoint(false)
            }
        }

        // The debug long-press is wired only when FlagHolder is enabled or the color_debug
        // preference is set.
        if (FlagHolder.isEnabled() || SharedPrefs.getBoolean("color_debug", false)) {
            binding?.navIcon?.setOnLongClickListener {
                onLongClickNav(it)
            }
        }

        binding?.run {
            this.navTextToday.setAutoSizeTextSp(18)
            this.dailyCalendarBody.visibility = View.VISIBLE
            this.dailyTvYear.visibility = View.VISIBLE
            this.dailyTvYear.alpha = 0f
            calendarView.setListener(object : DailyCalendarView.CalendarListener {
                // Scrolls the list to the date, then schedules the focus animation. If a scroll
                // state change happens within 32 ms, the delayed callback finds pendingClickAction
                // cleared and the IDLE handler runs the animation instead. Identity comparison
                // also drops callbacks replaced by a newer click.
                override fun onDateClick(date: CivilDate) {
                    binding?.let { binding ->
                        binding.recyclerView.scrollToDate(date)
                        val c = Runnable {
                            binding.recyclerView.showFocusAnimate(date)
                        }

                        pendingScrollAction = c
                        pendingClickAction = c
                        binding.recyclerView.postDelayed({
                            if (pendingClickAction == c) {
                                pendingClickAction = null
                                pendingScrollAction = null
                                c.run()
                            }
                        }, 32)
                    }

                    BtnClickEvent()
                        .setBtnName("calendar_btn")
                        .setSource("daily_scr")
                        .setPicId(date.toString())
                        .send()
                }

                // idle decides whether month data is loaded; months passed over while the calendar
                // is still moving update only the labels.
                override fun onMonthSelected(month: YearMonth, idle: Boolean) {
                    updateMonthView(month, idle)
                }
            })
            // updateMonthView gets false here, so this handler requests no data itself and only
            // switches the month, marks focus and scrolls up.
            this.navTextToday.clickWithTrigger {
                AnalyticsEvent.NAV_BTN.report()
                BtnClickEvent()
                    .setBtnName("today_btn")
                    .setSource("daily_scr")
                    .setPicId("void")
                    .send()

                val today = YearMonth.current()
                calendarView.setSelectMonth(today)
                updateMonthView(today, false)
                recyclerView.markNeedFocusCurrent()
                scrollToTop(false)
            }
            updateMonthView(YearMonth.current(), false)
        }
        // size carries the page index and total count, and floats carries offsets plus an optional
        // zoom when at least three values arrive; only the item's first detail entry is opened.
        binding?.recyclerView?.setClickCallback { item, pos, itemView, floats, size ->
            getActivity()?.also { activity ->
                homeViewModel.pageIndex = size[0]
                homeViewModel.totalCount = size[1]
                homeViewModel.offsetY = floats[0]
                homeViewModel.offsetX = floats[1]
                homeViewModel.selectedIndex = ScreenOrientation.orientation
                if (floats.size >= 3) homeViewModel.zoom = floats[2]
                ColorPageHelper.instance.startActivity(
                    activity as AppCompatActivity,
                    item.detail[0],
                    "daily_scr",
                    musicUrl = item.detail[0].resource?.bgMusic,
                    thumb = item.detail[0].resource?.showThumbnail,
                    progress = item.detail[0].resource?.progress,
                    fromPage = "daily_scr"
                )
            }
        }
        // 背景
        val alBackground = FinishSceneBackground().also {
            themeHelper = it
        }
        // The finish color layout must exist when setupViews runs because of the !!; useFinishBg =
        // false.
        alBackground.setup(
            binding?.finishColorLayout!!.overlayImage,
            binding?.finishColorLayout!!.badgeImage,
            binding?.finishColorLayout!!.overlayView,
            useFinishBg = false
        )

        loadInitialMonth()
        addScrollListener()


        // Must follow the nav icon setup; the observer is not added when the achievement entrance
        // is allowed.
        registerRedPointListener()

        (
            ScrShowEvent()
                .setSource("void")
                .setScrName("daily_scr")
        ).resetTarget()
        updateNavIcon()

        // The achievement float is checked only when the hint turns on, the fragment is visible
        // and no dialog is on top.
        homeViewModel.hintVisible.observe(this) {
            binding?.navIcon?.showRedPoint(it)
            val isTopDialog = fragmentNavigator?.isTopDialog() ?: false
            if (it && isVisible && !isTopDialog) {
                checkNewAchieveFloat()
            }
        }


        // Registered with now = false, so the guide is cancelled only on later orientation
        // changes, not during setup.
        addInitAction(false) {
            cancelGuideAction()
        }
    }

    /**
     * Never cleared: every registered action runs again, in order, on each applyOrientation call.
     */
    private val pendingInitActions = ArrayList<Runnable>()

    private fun addInitAction(now: Boolean, run: Runnable) {
        pendingInitActions.add(run)
        if (now) {
            run.run()
        }
    }

    /**
     * Ignores the orientation value and simply replays every stored init action.
     */
    override fun applyOrientation(orientation: Int) {
        pendingInitActions.forEach {
            it.run()
        }
    }

    /**
     * The calendar's max size is the picked width plus 32 on each side before toPxInt, e.g. 560
     * becomes 624 and 800 becomes 864.
     */
    private fun applyLayoutPaddingLarge() {
        binding?.apply {
            dailyCalendarBody.setPadding(
                toPxInt(80),
                toPxInt(12),
                toPxInt(80),
                toPxInt(32)
            )
            val size = App.pickByOrientation(560, 800)
            calendarView.setMaxSize(toPxInt(size + 32 + 32))
            calendarView.setLayoutSize(height = toPxInt(332))
        }
    }

    /**
     * Same as the large variant with 24 per side, e.g. 440 becomes 488 and 640 becomes 688, and a
     * 288 height.
     */
    private fun applyLayoutPaddingSmall() {
        binding?.apply {
            dailyCalendarBody.setPadding(
                toPxInt(48),
                toPxInt(8),
                toPxInt(48),
                toPxInt(20)
            )
            val size = App.pickByOrientation(440, 640)
            calendarView.setMaxSize(toPxInt(size + 24 + 24))
            calendarView.setLayoutSize(height = toPxInt(288))
        }
    }

    private fun cancelGuideAction() {
        binding?.calendarView?.cancelGuide()
    }

    private fun addScrollListener() {
        binding?.recyclerView?.let {
            // Each scroll reports newly shown items for analytics.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    binding?.recyclerView?.reportItemShow()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // 用户拖动滚动列表，清除输入框焦点
                        activity?.currentFocus?.clearFocus()
                    }
                    // Any state change clears the click path, so only the IDLE branch below can
                    // still run a pending focus animation.
                    pendingClickAction = null
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        pendingScrollAction?.let { action ->
                            pendingScrollAction = null
                            binding?.recyclerView?.post(action)
                        }
                    }
                    // Any scroll state change also dismisses the calendar guide.
                    binding?.calendarView?.cancelGuide()
                }

            })
        }
    }

    private fun loadInitialMonth() {
        loadMonth()
    }

    /**
     * The initial load uses isLocal = true, while retry and date changes pass false; without a
     * binding it falls back to the current month.
     */
    private fun loadMonth(isLocal: Boolean = true) {
        if (this.loadRequested) return
        this.loadRequested = true
        viewModel?.let { viewModel ->
            val month = binding?.calendarView?.selectMonth ?: YearMonth.current()
            viewModel.updateMonthDailyData(month, isLocal)
        }

    }

    private fun onRetryClick(it: View) {
        loadMonth(false)
    }

    /**
     * Action type 9 shows the achievement debug popup and type 10 resets the calendar guide and
     * shows it again.
     */
    private fun onLongClickNav(it: View): Boolean {
        DebugDialog.show(requireActivity(), false, object : DebugDialog.ActionListener { override fun onAction(type: Int, vararg args: Any) {
            if (type == 9) {
                BaseAchPopupWindow.showDebugV2(requireActivity())
            } else if (type == 10) {
                binding?.calendarView?.resetGuide()
                binding?.calendarView?.showGuideIfNeed()
            }
        } })
        // true consumes the long press so the normal click does not also fire.
        return true
    }

    private fun bindNavIconAchievements() {
        // Dismisses popups through onPageShown before opening the achievement screen.
        binding?.navIcon?.clickWithTrigger {
            AnalyticsEvent.NAV_BTN.report()
            onPageShown()
            AchievementEntrance
                .openFromFragment(
                    this, "daily_scr"
                )
        }
    }

    /**
     * Builds the achievement popup anchored to the nav icon and hands it to setAchievementFloat.
     */
    override fun onAchieveListLoaded(list: List<AchievementCompatProgress>) {
        super.onAchieveListLoaded(list)
        setAchievementFloat(AchievementListPopup.createFromFragment(this, list, binding?.navIcon))
    }

    /**
     * Drawables come from SkinManager, which is why onThemeUpdate calls this again.
     */
    private fun updateNavIcon() {
        val view = binding?.navIcon
        if (AchievementEntrance.isAllowed) {
            view?.setImageDrawable(
                SkinManager.instance.getDrawable2(R.drawable.ic_achievements)
            )
        } else {
            val drawable = SkinManager.instance.getDrawable2(R.drawable.ic_setting)
            view?.setImageDrawable(drawable)

        }
    }

    override fun usesEventBus(): Boolean = true


    /**
     * EventBus delivers these events on a background thread; the destroyed-view check avoids
     * touching a dead binding.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onUserSyncEvent(event: UserSyncEvent) {
        if (isViewDestroyed()) return
        this.binding?.recyclerView?.updateThumbUrl()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDataClearEvent(event: DataClearedEvent) {
        if (isViewDestroyed()) return
        this.binding?.recyclerView?.updateThumbUrl()
    }

    /**
     * Lazy values read the A/B setting once per process, so changes take effect only after a
     * restart.
     */
    companion object {
        private val calendarConfig = lazy {
            AbTestHelper.getString("daily_list_calendar")
        }

        val calendarSetting: String? by calendarConfig

        /**
         * The new calendar is on for the values "on" and "a".
         */
        private val newLayoutFlag = lazy {
            calendarSetting == "on" || calendarSetting == "a"
        }

        val isNewCalendarEnabled: Boolean by newLayoutFlag

        /**
         * Preference-backed state: the day the red point was last raised, and whether it still
         * needs showing.
         */
        private var redPointUpdateDate by PrefsUtils.stringPref<String?>("DailyV2RedPointUpdateDate", null)
        private var redPointNeedShow by PrefsUtils.booleanPref("DailyV2RedPointNeedShow", false)

        /**
         * True only for variant "a", after a first-create time has been recorded, and on the same
         * day the red point was raised.
         */
        fun shouldShowRedPoint(): Boolean {
            if (calendarSetting != "a") return false
            if (UserTimestamp.getFirstOnCreateTime() == 0L) return false
            return redPointUpdateDate == CivilDate.today().toString() && redPointNeedShow
        }

        /**
         * Stamps today's date if needed so that showRedPointIfNeeded will not raise the red point
         * again today.
         */
        fun clearRedPoint() {
            if (redPointNeedShow) {
                AppLogger.debug("DailyV2Fragment", "clearRedPoint: ")
                val today = CivilDate.today().toString()
                if (redPointUpdateDate != today) redPointUpdateDate = today
                redPointNeedShow = false
            }
        }

        /**
         * Raises the red point at most once per day, only when today's date string matches some
         * item's daily field, and then posts a RedPointEvent.
         */
        fun showRedPointIfNeeded(data: DailyEntity) {
            if (calendarSetting != "a") return
            val today = CivilDate.today().toString()
            if (redPointUpdateDate != today) {
                // 今日是否在列表里
                data.content.firstOrNull { it.daily == today } ?: return
                AppLogger.debug("DailyV2Fragment", "showRedPoint: ", today)
                redPointUpdateDate = today
                redPointNeedShow = true
                EventBus.getDefault()
                    .post(RedPointEvent())
            }
        }
    }
}
