/*
 * Shows the user's pictures on two pages, in progress and completed, in a ViewPager2 with swiping
 * turned off, so pages change only through the tab bar and selectTab. initView sets up the pager,
 * the tab and nav clicks, a feedback observer and the HomeViewModel hint observer; onDestroy
 * removes the observers again. Achievement tips appear in topLayout through showAchieveFloat,
 * which scales the tip in and posts a hide on mainHandler; hideTipView cancels that hide.
 * currentPosition and currentTab always change together in selectTab.
 * AchievementEntrance.isAllowed decides which nav icon opens settings and which opens
 * achievements.
 */
package mygallery.ui

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeBaseFragment
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.achievement.popup.AchievementListPopup
import com.minovex.bussiness.achievement.popup.BaseAchPopupWindow
import com.minovex.bussiness.color.ui.TabLineView
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.my_gallery.list.MyGalleryListViewItem
import com.minovex.bussiness.setting.SettingFragment
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import achievement4.AchievementEntrance
import achievement4.AchievementManager
import app.achievement.AchievementCompatProgress
import app.analytics.BtnClickEvent
import app.analytics.ScrShowEvent
import app.altevel.toPxFloat
import app.feedback.FeedbackHelper
import app.finish.FinishSceneBackground
import app.framework.AppFrameworkHost
import app.altevel.*
import anim.getEaseOutInterpolator
import anim.getFastOutSlowInterpolator
import anim.*
import app.screen.ScreenOrientation
import app.skin.SkinManager
import theme.ThemeUpdatable
import analytics2.ScreenTracker
import gallery.GalleryItem as FileBean
import resource.Resource
import app.binding.MainTabsBinding
import app.dialog.getDialogManager
import app.model.DataClearedEvent
import skin.SkinHelper
import logging.AppLogger
import sync.UserSyncEvent
import happy.paint.coloring.color.number.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyGalleryFragment : HomeBaseFragment<MainTabsBinding, AppFrameworkHost>(), ThemeUpdatable {
    /**
     * Built on first access with "inProgressType" at index 0 and "completeType" at index 1.
     * adjustTabOffsets treats index 1 as the finished tab, and selectTab's analytics test the data
     * value. If activity is null at first access, the cached list stays empty.
     */
    private val tabList: List<MyGalleryListViewItem> by lazy(LazyThreadSafetyMode.NONE) {
        val list: MutableList<MyGalleryListViewItem> = ArrayList()
        activity?.let {
            list.add(MyGalleryListViewItem("inProgressType", it, this))
            list.add(MyGalleryListViewItem("completeType", it, this))
        }
        list
    }

    /**
     * Set in initView; onThemeUpdate recycles its bitmaps and onDestroy clears its images.
     */
    private var recyclerHelper: FinishSceneBackground? = null
    /**
     * Index of the selected tab, shared by the tab bar children, tabLineViews, textViews and the
     * pager page; only initViewPager and selectTab change it.
     */
    private var currentPosition = 0

    /**
     * Scoped to the activity's store, so the host activity sees the same HomeViewModel. It carries
     * the hint flag and the picture geometry handed to the color page, and is null if the fragment
     * is detached at first access.
     */
    private val tabViewModel: HomeViewModel? by lazy {
        activity?.run {
            ViewModelProvider(
                requireActivity().viewModelStore,
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(HomeViewModel::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_gallery
    }

    override fun createViewModel(): AppFrameworkHost {
        return ViewModelProvider(this).get(AppFrameworkHost::class.java)
    }

    /**
     * Used only for the delayed hide of the achievement tip.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Indexed by tab position: entry 0 is the underline shown for the first tab, entry 1 the one
     * for the second.
     */
    private val tabLineViews: Array<TabLineView?> by lazy {
        arrayOf(binding?.lineTwo, binding?.lineOne)
    }

    /**
     * Title views indexed by tab position like tabLineViews; onSmallPad and onLargePad size them
     * together.
     */
    private val textViews: Array<TextView?> by lazy {
        arrayOf(binding?.tabTitleFour, binding?.tabTitleTwo)
    }

    /**
     * Page of the selected tab; it receives the last page name and scroll requests.
     */
    private var currentTab: MyGalleryListViewItem? = null

    override fun onResourceChanged(resource: Resource?) {
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the red point, then hands the tracked previous screen's name to the visible
        // page after logging the screen show.
        resetHomeState()
        FeedbackHelper.refreshSdkState()
        ScrShowEvent().setSource("void").setScrName("gallery_scr").send()
        currentTab?.setLastPageName(ScreenTracker.previousScreen)
    }

    override fun resetHomeState() {
        super.resetHomeState()
        // The red-point check here runs only when the entrance is not allowed; otherwise
        // achieveListener drives the left icon's red point.
        if (AchievementEntrance.isAllowed.not()) {
            handleRedPoint()
        }
    }

    /**
     * Shows the red point on the left icon when at least one achievement stage exists. Outside the
     * test group, with the "achieve_reach_show" flag still -1, a non-empty first list from
     * getStagePair only sets the flag, and an empty one shows the tip on the main thread. Inside
     * the test group the tip call is made each time, but showAchieveToast returns false once the
     * flag is 1.
     */
    fun handleRedPoint() {
        AppLogger.debug("[achieve]", "myworks handleRedPoint...............")
        var showRedPoint = false
        if (AchievementManager.getStageCount() > 0) {
            showRedPoint = true
        }
        if (showRedPoint && BaseAchPopupWindow.isTestGroup().not()) {
            if (SharedPrefs.getInt("achieve_reach_show", -1) == -1) {
                // Reads the reached stages off the main thread, the tip is shown on the main thread
                GlobalScope.launch(Dispatchers.IO) {
                    if (AchievementManager.getStagePair().first.isEmpty().not()) {
                        SharedPrefs.putInt("achieve_reach_show", 1)
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            showAchieveFloat(null, true)
                        }
                    }
                }
            } else {
                showAchieveFloat(null, true)
            }
        }

        if (showRedPoint && BaseAchPopupWindow.isTestGroup()) {
            showAchieveFloat(null, true)
        }
        binding?.leftNavIcon?.showRedPoint(showRedPoint)
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    /**
     * Paired with the removal in onDestroy, so the fragment observes skin changes from attach to
     * destroy; exceptions from the manager are swallowed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            SkinManager.instance.addObserver(this)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        // Dismisses the popup before pausing, then hides the tip without animation, which also
        // drops the pending delayed hide.
        onPageShown()
        super.onPause()
        hideTipView(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            SkinManager.instance.removeObserver(this)
        } catch (e: Exception) {
        }
        // Releases the background images and removes achieveListener, which
        // registerFeedbackObserver added in initView.
        recyclerHelper?.clearImages()
        FeedbackHelper.removeObserver(achieveListener)
    }

    /**
     * Dismisses and drops the achievement popup; called on pause and before opening the
     * achievements screen, so no popup stays over another screen.
     */
    override fun onPageShown() {
        super.onPageShown()
        achievementFloat?.dismiss()
        achievementFloat = null
    }

    override fun showAchievementPopup(list: List<AchievementCompatProgress>) {
        super.showAchievementPopup(list)
        // Stored so onPageShown can dismiss it; anchored to rightNavIcon.
        achievementFloat = AchievementListPopup.createFromFragment(this, list, binding?.rightNavIcon)
    }

    /**
     * usesEventBus opts this fragment in; both sync and data-clear events reload the pages on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSyncEvent(event: UserSyncEvent) {
        refreshList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataClearEvent(event: DataClearedEvent) {
        refreshList()
    }

    /**
     * Re-enables loading more on both pages and marks every pager item changed, so the lists
     * reload after user data was synced or cleared.
     */
    private fun refreshList() {
        for (item in tabList) {
            item.setCanLoadMore(true)
        }
        binding?.pager?.adapter?.notifyDataSetChanged()
    }

    override fun onThemeUpdate() {
        for (view in tabLineViews) {
            // Both underlines take the skin's main text color; then the background bitmaps are
            // recycled and the nav icons reloaded from the current skin.
            view?.setColor(SkinHelper.instance.getSkinColor(R.color.text_main_01))
        }
        recyclerHelper?.recycleBitmap()
        updateNavIcons()
    }

    /**
     * The feedback red point goes on whichever icon opens settings under the current isAllowed
     * value, and shows while the count is above zero.
     */
    private val achieveListener: FeedbackHelper.FeedbackObserver =
        object : FeedbackHelper.FeedbackObserver {
            override fun onCountChanged(count: Int) {
                if (AchievementEntrance.isAllowed) {
                    binding?.leftNavIcon?.showRedPoint(count > 0)
                } else {
                    binding?.rightNavIcon?.showRedPoint(count > 0)
                }
            }

            override fun getSource(): String {
                return "home_scr"
            }
        }

    private fun registerFeedbackObserver() {
        FeedbackHelper.addObserver(achieveListener)
    }

    /**
     * Small-tablet layout: margins, pager padding, text sizes and icon sizes, each dimension
     * falling back to 0 without a context. Tab titles become 22, against 24 in onLargePad.
     */
    override fun onSmallPad() {
        val homeTitleMarginStart = context?.resources?.getDimensionPixelOffset(R.dimen.s48) ?: 0
        val homeTitleMarginEnd = context?.resources?.getDimensionPixelSize(R.dimen.s32) ?: 0
        val homeNavMarginEnd = context?.resources?.getDimensionPixelOffset(R.dimen.s52) ?: 0
        val paddingStartEnd = context?.resources?.getDimensionPixelSize(R.dimen.s26) ?: 0

        binding?.tabTitleFive?.setMarginStart(homeTitleMarginStart)
        binding?.tabBar?.setMarginStart(homeTitleMarginEnd)
        binding?.rightNavIcon?.setMarginEnd(homeTitleMarginStart)
        binding?.topLayout?.setMarginEnd(homeNavMarginEnd)
        // Only the horizontal padding changes; top and bottom keep the pager's current values, or
        // 0 without a binding.
        binding?.pager?.setPadding(paddingStartEnd, binding?.pager?.paddingTop ?: 0, paddingStartEnd, binding?.pager?.paddingBottom ?: 0)
        textViews.forEach {
            it?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22F)
        }
        binding?.tabTitleOne?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        binding?.tabTitleThree?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        val iconSizeNat = 36.toPxFloat()
        // The same value goes to width and height, so both icons stay square.
        binding?.rightIcon?.setLayoutSize(iconSizeNat, iconSizeNat)
        val tipIconSize = 68.toPxFloat()
        binding?.leftIcon?.setLayoutSize(tipIconSize, tipIconSize)
    }

    /**
     * Touches exactly the views onSmallPad touches with larger values; a view added to one should
     * be added to the other so pad sizes stay consistent.
     */
    override fun onLargePad() {
        val homeTitleMarginStart = context?.resources?.getDimensionPixelOffset(R.dimen.s80) ?: 0
        val homeTitleMarginEnd = context?.resources?.getDimensionPixelOffset(R.dimen.s64) ?: 0
        val paddingStartEnd = context?.resources?.getDimensionPixelOffset(R.dimen.s54) ?: 0
        val homeNavMarginEnd = context?.resources?.getDimensionPixelOffset(R.dimen.s84) ?: 0

        binding?.tabTitleFive?.setMarginStart(homeTitleMarginStart)
        binding?.tabBar?.setMarginStart(homeTitleMarginEnd)
        binding?.rightNavIcon?.setMarginEnd(homeTitleMarginStart)
        binding?.topLayout?.setMarginEnd(homeNavMarginEnd)
        binding?.pager?.setPadding(paddingStartEnd, binding?.pager?.paddingTop ?: 0, paddingStartEnd, binding?.pager?.paddingBottom ?: 0)
        textViews.forEach {
            it?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24F)
        }
        binding?.tabTitleOne?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        binding?.tabTitleThree?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F)

        val iconSizeNat = 40.toPxFloat()
        binding?.rightIcon?.setLayoutSize(iconSizeNat, iconSizeNat)
        val tipIconSize = 72.toPxFloat()
        binding?.leftIcon?.setLayoutSize(tipIconSize, tipIconSize)
    }

    override fun initView() {
        super.initView()
        val currentActivity = activity
        // With a display cutout, the bottom layout is pushed down by the status bar height.
        if (currentActivity != null && currentActivity.hasDisplayCutout()) {
            activity?.let {
                binding?.bottomLayout?.setTopMargin(it.getStatusBarHeight())
            }
        }
        val background = FinishSceneBackground()
        // The !! calls throw if binding is null, so this needs the binding to exist already.
        background.setup(
            binding?.navTabs!!.overlayImage,
            binding?.navTabs!!.badgeImage,
            binding?.navTabs!!.overlayView,
            useFinishBg = false
        )
        recyclerHelper = background
        // The pager and tab list are set up before bindNavClicks, which attaches listeners to each
        // tabList item.
        initViewPager()
        bindNavClicks()
        registerFeedbackObserver()
        sendEvent(ScrShowEvent().setSource("void").setScrName("gallery_scr"))
        updateNavIcons()
        // The hint flag drives the right icon's red point; the new-achievement float is checked
        // only while the fragment is visible and no dialog shows, so it never opens over a dialog.
        tabViewModel?.hintVisible?.observe(this) {
            binding?.rightNavIcon?.showRedPoint(it)
            val dialogShowing = getDialogManager(this@MyGalleryFragment)?.hasShowingDialog() ?: false
            if (it && isVisible && !dialogShowing) {
                checkNewAchieveFloat()
            }
        }
    }

    private fun initViewPager() {
        // Without an activity the pager gets no adapter and the tabs no clicks.
        activity ?: return
        binding?.pager?.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        binding?.pager?.adapter = ItemAdapter(activity, tabList)
        // The empty transformer and disabled input leave tab clicks as the only way to change
        // pages.
        binding?.pager?.setPageTransformer { _, _ -> }
        binding?.pager?.setUserInputEnabled(false)
        // Position 0 is marked by hand because selectTab ignores a position equal to
        // currentPosition, which starts at 0.
        binding?.tabBar?.getChildAt(0)?.isSelected = true
        tabLineViews[0]?.setVisibility(View.VISIBLE)
        textViews[0]?.setTextAppearance(R.style.font_select)
        currentPosition = 0
        currentTab = tabList[currentPosition]
        val size = binding?.tabBar?.childCount ?: 0
        for (i in 0 until size) {
            binding?.tabBar?.getChildAt(i)?.apply {
                this.clickWithTrigger {
                    // The position is the clicked child's index in the tab bar, so the bar's child
                    // order must match tabList.
                    val position: Int = binding?.tabBar?.indexOfChild(it) ?: 0
                    selectTab(position, true)
                }
            }
        }
    }

    /**
     * Does nothing for the already selected position. Otherwise it unmarks the old tab, marks the
     * new one and jumps to the page without animation. For example adjustTabOffsets calls
     * selectTab(1, false) from tab 0: underline 0 hides, underline 1 shows, page 1 appears, the
     * page gets the tracked previous screen as its last page name and no click event is sent.
     */
    private fun selectTab(position: Int, userTrigger: Boolean) {
        if (currentPosition != position) {
            binding?.tabBar?.getChildAt(currentPosition)?.isSelected = false
            tabLineViews[currentPosition]?.setVisibility(View.GONE)
            updateTabTextStyle(currentPosition, false)
            currentPosition = position
            binding?.tabBar?.getChildAt(currentPosition)?.isSelected = true
            tabLineViews[currentPosition]?.setVisibility(View.VISIBLE)
            binding?.pager?.setCurrentItem(currentPosition, false)
            val s = if (userTrigger) {
                "gallery_scr"
            } else {
                ScreenTracker.previousScreen
            }
            tabList[currentPosition].run {
                currentTab = this
                this.setLastPageName(s)
            }
            updateTabTextStyle(currentPosition, true)
            if (userTrigger) {
                AnalyticsEvent.ME_BTN_TAB.report()
                BtnClickEvent().setSource("gallery_scr").setPicId("void")
                    .setBtnName(if (tabList[position].data == "inProgressType") "pic_coloring_btn" else "pic_finished_btn").send()
            }
        }
    }

    private fun updateTabTextStyle(pos: Int, select: Boolean) {
        // Positions past the title array are ignored; a selected tab gets font_select, others
        // font_my.
        if (pos >= textViews.size) {
            return
        }
        textViews[pos]?.setTextAppearance(if (select) R.style.font_select else R.style.font_my)
    }

    private fun updateNavIcons() {
        // Icons are set only when the entrance is allowed: achievements on the right, settings on
        // the left, matching bindNavClicks.
        if (AchievementEntrance.isAllowed) {
            val isUseNormal = AchievementEntrance.isAllowed
            if (isUseNormal) {
                binding?.rightNavIcon?.setImageDrawable(
                    SkinHelper.instance.getSkinDrawable(R.drawable.ic_achievements)
                )
                binding?.leftNavIcon?.setImageDrawable(
                    SkinHelper.instance.getSkinDrawable(R.drawable.ic_setting)
                )
            } else {
                binding?.rightNavIcon?.setImageDrawable(
                    SkinHelper.instance.getSkinDrawable(R.drawable.ic_setting)
                )
                binding?.leftNavIcon?.setImageDrawable(
                    SkinHelper.instance.getSkinDrawable(R.drawable.ic_achievements)
                )
            }
        }
    }

    /**
     * Returns when the fragment is unavailable or the entrance is allowed. With isToast and at
     * least one stage, the one-time toast decides whether the tip shows; otherwise a non-null list
     * fills the reward views and the tip always shows, even for a null list. A shown tip scales
     * from 0 to 1 around its centre over 600 ms.
     */
    override fun showAchieveFloat(list: List<AchievementCompatProgress>?, isToast: Boolean) {
        if (isUnavailable()) {
            return
        }

        if (AchievementEntrance.isAllowed) {
            return
        }

        if (binding != null) {
            val show = if (isToast && AchievementManager.getStageCount() > 0) {
                showAchieveToast()
            } else {
                list?.let { showAchievementReward(it) }
                true
            }

            if (!show) return

            binding?.topLayout?.setVisibility(View.VISIBLE)

            binding?.topLayout?.createScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                duration = 600,
                isFillafter = true,
                interpolator = getEaseOutInterpolator()
            ) {
            }
            // hideTipView starts by clearing every callback on mainHandler, which cancels this
            // hide.
            mainHandler.postDelayed({ hideTipView(true) }, 5000)
        }
    }

    /**
     * Reports the ids, then picks a layout: one reward shows its name and its medal through Glide,
     * with the placeholder both while loading and on error; several show rightIcon and a count
     * message.
     */
    private fun showAchievementReward(list: List<AchievementCompatProgress>) {
        binding?.apply {
            AchievementEntrance.reportCompatIds(list)
            frameContainer.setVisibility(View.VISIBLE)
            if (list.size == 1) {
                val imgSize = context?.resources?.getDimensionPixelSize(R.dimen.s100) ?: 0
                rightIcon.setVisibility(View.GONE)
                tabTitleOne.setVisibility(View.VISIBLE)
                leftIcon.setVisibility(View.VISIBLE)
                tabTitleThree.text = list[0].compatName
                Glide.with(this@MyGalleryFragment).load(list[0].compatMedal)
                    .placeholder(R.drawable.img_badge_placeholder)
                    .override(imgSize, imgSize)
                    .error(R.drawable.img_badge_placeholder)
                    .into(leftIcon)
            } else {
                rightIcon.setVisibility(View.VISIBLE)
                tabTitleOne.setVisibility(View.GONE)
                leftIcon.setVisibility(View.GONE)
                // The count is formatted into the string and its first occurrence is colored: if
                // "3" starts at index 5, the span covers 5 to 6. If the digits are absent, indexOf
                // gives -1, setSpan throws and the catch shows the plain text.
                val str = getString(R.string.achievement_list_reach,
                    list.size.toString())
                try {
                    val ss = SpannableString(str)
                    val numStr = list.size.toString()
                    val startIndex = str.indexOf(numStr)
                    val endIndex = numStr.length + startIndex
                    ss.setSpan(ForegroundColorSpan(Color.parseColor("#C05F12")), startIndex, endIndex,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    tabTitleThree.text = ss
                } catch (e: Exception) {
                    tabTitleThree.text = str
                }
            }
        }
    }

    /**
     * Shows the generic text only while the flag is -1, then stores 1 so later calls return false;
     * also returns false without a binding.
     */
    private fun showAchieveToast(): Boolean {
        binding?.apply {
            val savedAchieveValue =
                SharedPrefs.getInt("achieve_reach_show", -1)

            if (savedAchieveValue == -1) {
                tabTitleThree.text = getString(R.string.achievement_show)
                frameContainer.visibility = View.GONE
                tabTitleOne.visibility = View.GONE
                SharedPrefs.putInt("achieve_reach_show", 1)
                return true
            }
        }
        return false
    }

    private fun hideTipView(needAnima: Boolean) {
        // Clears every pending callback first, so the scheduled hide cannot fire after this.
        mainHandler.removeCallbacksAndMessages(null)
        if (binding?.topLayout?.visibility == View.VISIBLE) {
            // Animated only when attached and asked for: it shrinks toward 65% width and 10%
            // height and goes GONE when the animation ends; otherwise it hides at once.
            if (binding?.topLayout?.isAttachedToWindow == true && needAnima) {
                binding?.topLayout?.createScaleAnimation(
                    1f, 0f, 1f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.65f,
                    Animation.RELATIVE_TO_SELF, 0.1f,
                    duration = 400,
                    isFillafter = true,
                    interpolator = getFastOutSlowInterpolator()
                ) {
                    binding?.topLayout?.visibility = View.GONE
                }
            } else {
                binding?.topLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * The two icons swap roles with isAllowed: one opens settings, the other achievements, and
     * onPageShown dismisses the popup before achievements open.
     */
    private fun bindNavClicks() {
        binding?.leftNavIcon?.clickWithTrigger {
            AnalyticsEvent.NAV_BTN.report()
            if (AchievementEntrance.isAllowed) {
                SettingFragment.launchFromFragment(this@MyGalleryFragment)
            } else {
                onPageShown()
                AchievementEntrance.openFromFragment(this@MyGalleryFragment,
                    "gallery_scr")
            }
        }

        binding?.rightNavIcon?.clickWithTrigger {
            AnalyticsEvent.NAV_BTN.report()
            if (AchievementEntrance.isAllowed) {
                onPageShown()
                AchievementEntrance.openFromFragment(this@MyGalleryFragment,
                    "gallery_scr")
            } else {
                SettingFragment.launchFromFragment(this@MyGalleryFragment)
            }
        }

        // Only a short click on root_img opens a picture. Before starting the color page it stores
        // the view's width, height and orientation in pageIndex, totalCount and selectedIndex; for
        // an untouched picture (progress 0) it also stores view.x in offsetY, view.y plus the
        // pager's y in offsetX, and the scale. The cast requires the host to be a HomeActivity.
        tabList.forEach { item ->
            item.setClickListener { view: View, logicFile: FileBean, parameter: String, position: Int ->
                if (view.id == R.id.root_img && parameter == "shortClick") {
                    activity?.run {
                        val imgEntity = logicFile.imgEntity.copy()
                        tabViewModel?.pageIndex = view.width
                        tabViewModel?.totalCount = view.height
                        tabViewModel?.selectedIndex = ScreenOrientation.orientation

                        val progress = logicFile.imgEntity.progress
                        if (progress == 0f) {
                            tabViewModel?.offsetY = view.x
                            tabViewModel?.offsetX = view.y + (binding?.pager?.y ?: 0f)
                            tabViewModel?.zoom = view.scaleX
                        }
                        ColorPageHelper.instance.startActivity(
                            this as HomeActivity,
                            imgEntity,
                            "gallery_scr",
                            musicUrl = logicFile.imgEntity.bgMusic,
                            thumb = logicFile.imgEntity.thumbnail,
                            progress = logicFile.imgEntity.progress,
                            logic = logicFile.imgEntity.logic
                        )
                    }
                }
            }
        }
    }

    /**
     * Picks offsets by device level ("small", "large", anything else), stores them in the view
     * model, adds the pager's y and the finished tab's topOffset to offsetX, then switches to the
     * completed tab without analytics. selectTab runs first so currentTab is that page when it
     * scrolls to the top.
     */
    fun adjustTabOffsets() {
        val offsetY: Int = when (App.resolveDeviceLevel()) {
            "small" -> context?.resources?.getDimensionPixelOffset(R.dimen.s42) ?: 0
            "large" -> context?.resources?.getDimensionPixelOffset(R.dimen.s74) ?: 0
            else -> context?.resources?.getDimensionPixelOffset(R.dimen.s10) ?: 0
        }

        val offX: Int = when (App.resolveDeviceLevel()) {
            "small" -> context?.resources?.getDimensionPixelOffset(R.dimen.s24) ?: 0
            "large" -> context?.resources?.getDimensionPixelOffset(R.dimen.s28) ?: 0
            else -> context?.resources?.getDimensionPixelOffset(R.dimen.s16) ?: 0
        }

        val finishedTab = tabList[1]
        tabViewModel?.offsetY = offsetY.toFloat()
        tabViewModel?.offsetX = offX + (binding?.pager?.y ?: 0f) + finishedTab.topOffset
        selectTab(1, false)
        currentTab?.scrollToTop()
    }

    /**
     * Does nothing until initViewPager has set currentTab.
     */
    fun scrollCurrentTabToTop() {
        currentTab?.scrollToTop()
    }
}
