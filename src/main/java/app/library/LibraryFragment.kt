/*
 * Runs the library home tab. onBindingReady wires the grid, tabs and nav icons, and loadCategories
 * collects the cached category list and then the server's. initViewPager builds one page model and
 * one tab per category, then picks a tab through selectTabOf. selectTabOf sets currentPos,
 * currentTabKey and zen-life mode. Page data returns through onPageData, which drops results for
 * any category that is no longer current. The companion fields are shared process-wide, so other
 * screens read the state of the most recent instance. startEnterAnimation may be called before the
 * view exists; its callbacks wait in fields until the view and the first page arrive.
 */
package app.library

import aldatix.detail.AldaTixDetailFragment
import android.animation.ObjectAnimator
import anim.clickWithTrigger
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentLibraryBindingImpl
import app.dialog.DialogManager
import app.drag.CategoryDialog
import app.event.ActionCallback
import app.event.ActionDispatcher
import app.model.HiddenCompletedChangedEvent
import beltavo.EventDispatcher
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeBaseFragment
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.collect.ui.CollectFragment
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.ui.LibraryCategoryModel
import com.minovex.bussiness.library.ui.LibraryTabItem
import com.minovex.bussiness.library.viewmodel.CategoryViewModel
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.bussiness.search.bar.ScrollThresholdListener
import com.minovex.bussiness.search.bar.SearchFloatRoot
import com.minovex.bussiness.setting.SettingFragment
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import search.SearchFragment

/**
 * Home tab 1, the library: category tabs over a paged picture grid (zen-life cards among the
 * pictures), the category sheet, the search bubble, the survey icon and the scene float.
 * ActionDispatcher codes 18766 (open a zen-life event) and 18767 (select a category) land here.
 */
class LibraryFragment : HomeBaseFragment<FragmentLibraryBindingImpl, LibraryViewModel>(), ActionCallback {

    companion object {
        /**
         * Set from outside through setNeedRefresh. onResume consumes it once and reloads the
         * categories from the server, skipping the cache.
         */
        private var needRefresh = false
        private var lastSource: String? = null
        /**
         * Kept in the companion so it outlives a view rebuild. initViewPager with refreshed=true
         * reopens this tab.
         */
        private var currentTabKey = ""

        /** True while the library tab is on screen. */
        var isLibraryShown = false
            private set

        /** True while the zen-life category is the current tab. */
        var isAldaTixMode = false
            private set
        /**
         * Mirrors isAldaTixMode, which only selectTabOf updates.
         */
        val isAldaTixEnabled: Boolean get() = isAldaTixMode

        fun setNeedRefresh(refresh: Boolean) {
            needRefresh = refresh
        }

        /** Where the last picture was opened from. */
        fun recordSource(source: String?) {
            lastSource = source
        }

        /** Key of the current category, "" before the tabs are built. */
        fun currentTabName(): String = currentTabKey

        /** The collection scene shown by the scene float, scaled to the screen width with adapt. */
        fun createSceneBitmap(adapt: Boolean = false): Bitmap? {
            // If the resource cannot be decoded, null is returned instead of a bitmap.
            val bitmap = BitmapFactory.decodeResource(App.instance().resources, R.drawable.scene_img) ?: return null
            // Without adapt, or when the width is 0 (which would divide by zero below), the
            // decoded bitmap is returned unscaled.
            if (!adapt || bitmap.width <= 0) return bitmap
            val width = ScreenUtil.width
            // Integer math keeps the aspect ratio. For example, a 1000×500 image on a 1080-wide
            // screen becomes 1080×540.
            return Bitmap.createScaledBitmap(bitmap, width, bitmap.height * width / bitmap.width, true)
        }
    }

    /**
     * Scoped to the activity, so every home tab shares this HomeViewModel.
     */
    private val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Scoped to this fragment, unlike homeViewModel.
     */
    private val categoryViewModel by lazy { ViewModelProvider(this).get(CategoryViewModel::class.java) }
    private val mainHandler by lazy(MainHandlerFactory)
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)

    val libraryRepository by lazy(SurveyHelperFactory)
    /**
     * Becomes true only after initViewPager has built the tabs.
     */
    var autoSurveyAllowed = false
    var tabItems: List<LibraryTabItem> = emptyList()
    var listItems: List<LibraryCategoryModel> = emptyList()
    /**
     * The index into listItems and tabItems of the shown tab; -1 means no tab is selected.
     */
    var currentPos = -1
    var lastSceneTime = 0L
    /**
     * The compact date of the last load. onResume compares today's date with it to notice a day
     * change.
     */
    var currentTime: String = DateUtils.formatCompactDate(System.currentTimeMillis())
    var isPickerShowing = false
        private set
    /**
     * Parked by startEnterAnimation until the first server page arrives. It runs once and is then
     * cleared.
     */
    private var enterLoaded: (() -> Unit)? = null
    /**
     * Parked by startEnterAnimation until the view exists. onBindingReady plays it once and clears
     * it.
     */
    private var enterStart: (() -> Unit)? = null
    /**
     * Set by the first non-cached page that has pictures. After that, startEnterAnimation calls
     * onLoaded at once.
     */
    private var firstPageLoaded = false
    private val searchThreshold by lazy { ScrollThresholdListener(onThresholdReached = ReloadContentAction(this)) }

    /** The view the category guide points at: the category button. */
    val emptyLayout: View? get() = binding?.bgImage

    override fun getLayoutId(): Int = R.layout.fragment_library

    override fun createViewModel(): LibraryViewModel = ViewModelProvider(this).get(LibraryViewModel::class.java)

    override fun usesEventBus(): Boolean = true

    override fun onBindingReady() {
        super.onBindingReady()
        // The view may already be gone, and all the wiring below needs it.
        val binding = binding ?: return
        // Paired with removeCallback in onDestroyView.
        ActionDispatcher.addCallback(this)
        binding.libraryRecycler.addOnScrollListener(GridLoadMoreScrollListener(this))
        binding.libraryRecycler.addOnScrollListener(searchThreshold)
        binding.bgImage.setOnClickListener { showCategorySheet() }
        binding.leftNavIcon.setOnClickListener { SearchFragment.open(context, "library_scr") }
        // The title bar's scene icon opens the collections, its setting icon Settings.
        binding.galleryRedPointImage.clickWithTrigger { CollectFragment.launch(this) }
        binding.rightNavIcon.clickWithTrigger { SettingFragment.launchFromFragment(this) }
        // Observed with the view's lifecycle owner, so the observer stops with the view. It reads
        // this.binding rather than the local copy.
        AldaTixHelper.completeCountLiveData.observe(viewLifecycleOwner) {
            this.binding?.aldaTixProgressText?.setCompleteCount(it)
        }
        EventDispatcher.imgChangeEventsLiveData.observe(viewLifecycleOwner, FunctionObserverWrapper { event ->
            (event as? ColorImgChangeEvent)?.let {
                // Only the current page is told about the progress change.
                listItems.getOrNull(currentPos)?.updateFilterComplete(false, it.progress, it.id, it.ids?.toMutableList())
            }
        })
        // false means the cached list is shown first, then the server's.
        loadCategories(false)
        categoryViewModel.getUserQuestion(SurveyEntityConsumer(this))
        // The collections' unlock state, so that a picture finished before they are opened counts.
        categoryViewModel.getCollectInfo()
        if (App.isDebugBuild()) lifecycleScope.launch(exceptionHandler) { ShowDebugCoroutine(this@LibraryFragment)() }
        // Plays an enter fade that was requested before the view existed. The field is cleared
        // first so the fade plays only once.
        enterStart?.let { enterStart = null; playEnter(it) }
    }

    /** The cached categories first (unless forceRemote), then the server's. */
    private fun loadCategories(forceRemote: Boolean) {
        lifecycleScope.launch(exceptionHandler) {
            // Both collects run in one coroutine, one after the other, so the server list always
            // comes after the cached one and can replace it.
            if (!forceRemote) categoryViewModel.getLibraryCategory(false).collect(CategoryListCollector(this@LibraryFragment))
            categoryViewModel.getLibraryCategory(true).collect(DefaultCategoryCollector(this@LibraryFragment))
        }
    }

    /** Builds one tab and one page model per category and shows the first (or the kept) one. */
    fun initViewPager(categories: List<Category>, refreshed: Boolean = false) {
        val binding = binding ?: return
        // On a refresh the current tab key is kept and selected again. Otherwise the key is null,
        // matches no category, and the first tab is chosen.
        val keep = if (refreshed) currentTabKey else null
        listItems = categories.map { category ->
            category.initData()
            // Every rebuild gives each category an empty cursor, so its pages load from the start.
            category.setCursor(Category.Cursor.empty())
            LibraryCategoryModel(viewModel!!, category, activity, ::onPageData, homeViewModel)
        }
        tabItems = categories.map { LibraryTabItem(it.name, it.key, requireContext(), TabClickCallback(this)) }
        binding.tabRecycler.initData(tabItems)
        // Reset so the selectTabOf below treats the start tab as a change, even at the same index
        // as before.
        currentPos = -1
        // For example, if the kept key is at index 3 the result is 3. A key no longer in the list
        // gives -1, which is raised to 0.
        val start = categories.indexOfFirst { it.key == keep }.coerceAtLeast(0)
        // An empty category list selects nothing and leaves currentPos at -1.
        if (categories.isNotEmpty()) selectTabOf(start, "library_scr", isOnTabClick = false)
        autoSurveyAllowed = true
    }

    private fun onPageData(
        cursor: Category.Cursor, list: MutableList<BindingItem<*, *>>, category: Category,
        isUpdate: Boolean, isEnd: Boolean, fromCache: Boolean, mode: Int, payload: Any?
    ) {
        val recycler = binding?.libraryRecycler ?: return
        // A reference check: data for a category object that is not the current page's is dropped.
        // This covers tabs switched away from and models replaced by a rebuild.
        if (listItems.getOrNull(currentPos)?.getCategory() !== category) return
        AldaTixHelper.collectAldaTixContents(list)
        // With an empty cursor and no payload the grid is loaded anew; any other case goes to
        // updateData with the mode and payload.
        if (cursor.isEmpty && payload == null) {
            // toList passes the grid a copy, so later changes to the model's list do not reach it.
            recycler.initData(cursor, list.toList(), category, isEnd)
        } else {
            recycler.updateData(cursor, list.toList(), category, isEnd, mode, payload)
        }
        // Cached pages and categories with no pictures do not count. The first server page with
        // pictures runs the parked onLoaded once.
        if (!fromCache && category.mAllImgEntityList.isNotEmpty()) {
            firstPageLoaded = true
            enterLoaded?.invoke()
            enterLoaded = null
        }
    }

    /** Selects tab pos: marks it, shows its page and loads it when it has no data yet. */
    fun selectTabOf(pos: Int, source: String, isOnTabClick: Boolean = false, scrollTab: Boolean = true) {
        // An index outside the list is ignored, for example -1, or a position left over after the
        // list shrank.
        val model = listItems.getOrNull(pos) ?: return
        val binding = binding ?: return
        val old = currentPos
        currentPos = pos
        tabItems.forEachIndexed { i, tab -> tab.setSelectedState(i == pos) }
        // A full refresh, because both the old and the new tab change their look.
        binding.tabRecycler.adapter?.notifyDataSetChanged()
        // Posted to the main handler, so the scroll runs after this method returns.
        mainHandler.post(ScrollNextTask(scrollTab || isOnTabClick, this, pos))
        val category = model.getCategory()
        currentTabKey = category.key
        // The mode follows the category. The title and progress text are shown only in zen-life
        // mode.
        isAldaTixMode = category.isAldaTixCategory()
        binding.homeBgImage.setAldaTixMode(isAldaTixMode)
        binding.titleText.visibility = if (isAldaTixMode) View.VISIBLE else View.GONE
        binding.aldaTixProgressText.visibility = if (isAldaTixMode) View.VISIBLE else View.GONE
        if (isAldaTixMode) {
            binding.titleText.text = category.name
            AldaTixHelper.calculateCompleteCard()
        }
        // Only a real change moves the selection, cancels the old page's selected items, and
        // resets the span count and scroll. Selecting the shown tab again only rebinds it.
        if (old != pos) {
            categoryViewModel.setSelectedState(old, false)
            categoryViewModel.setSelectedState(pos, true)
            listItems.getOrNull(old)?.cancelSelectedItems()
            binding.libraryRecycler.changeSpanCount(category)
            binding.libraryRecycler.scrollToPosition(0)
        }
        recordSource(source)
        model.bindData()
    }

    private fun showCategorySheet() {
        val activity = activity ?: return
        // There is no sheet before the tabs exist.
        if (listItems.isEmpty()) return
        isPickerShowing = true
        // A currentPos of -1 is raised to 0, so the sheet always starts on a valid row.
        CategoryDialog(activity, categoryViewModel, currentPos.coerceAtLeast(0)).apply {
            onCategorySelected = { hasChanged, isSelected, category ->
                isPickerShowing = false
                if (hasChanged) {
                    // The order was edited: rebuild the tabs from the saved list.
                    initViewPager(categoryViewModel.getCategories(), true)
                }
                if (isSelected && category != null) {
                    JumpCategoryCoroutine(this@LibraryFragment, category.key)()
                }
            }
        }.showAsDialog()
    }

    fun scrollToTopAndExpand() {
        binding?.libraryRecycler?.scrollToPosition(0)
        // The app bar is expanded as well, so the header comes back into view together with the
        // first row.
        binding?.appBar?.setExpanded(true)
    }

    fun setFloatSceneVisible(visible: Boolean) {
        binding?.progressText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun resetBitmaps() {
        binding?.libraryRecycler?.notifyVisibleDataChange()
    }

    fun checkPicHit() {
        binding?.libraryRecycler?.checkPicHitShow()
    }

    /** Leaving the library for another page: the zen-life progress is counted again. */
    fun resumeAldaTix() {
        AldaTixHelper.calculateCompleteCard()
    }

    /** Fades the page in; onStart runs at the fade's end, onLoaded when the first page has arrived. */
    fun startEnterAnimation(onStart: () -> Unit, onLoaded: () -> Unit) {
        // The first page may have come before the splash ended.
        if (firstPageLoaded) onLoaded() else enterLoaded = onLoaded
        // A home started again in a live process, or by a link, asks before the page has its view.
        if (binding == null) enterStart = onStart else playEnter(onStart)
    }

    private fun playEnter(onStart: () -> Unit) {
        val root = binding?.root ?: return
        ObjectAnimator.ofFloat(root, "alpha", 0f, 1f).apply {
            duration = 300
            addListener(CallbackAnimatorListener(onStart, this@LibraryFragment))
        }.start()
    }

    fun onConfigChanged() {
        binding?.libraryRecycler?.requestLayout()
    }

    fun scheduleHideHead() {
        binding?.themeImage?.visibility = View.GONE
    }

    /** Shows the floating search bubble (search A/B groups only). */
    fun showSearchBar() {
        // Outside the special search mode the bubble stays hidden and the scroll threshold keeps
        // working.
        if (!SearchFragment.isSpecialMode) return
        val stub = binding?.includeBinding ?: return
        // The stub is inflated only on the first show, because a ViewStub can be inflated only
        // once.
        if (!stub.isInflated) stub.viewStub?.inflate()
        (stub.root as? SearchFloatRoot)?.show()
        // With the bubble up, the threshold listener is turned off so further scrolling no longer
        // triggers it.
        searchThreshold.setDisabled(true)
    }

    override fun onEvent(action: Int, vararg params: Any?) {
        when (action) {
            // Switches to the zen-life tab first. If the second param is true, the detail is also
            // opened for the string in the first param, with source "push".
            18766 -> {
                JumpCategoryCoroutine(this, "aldatix")()
                if (params.getOrNull(1) == true) {
                    AldaTixDetailFragment.launcher.launch(activity, params.getOrNull(0) as? String, "push")
                }
            }
            // A missing or non-string key falls back to "all".
            18767 -> JumpCategoryCoroutine(this, params.getOrNull(0) as? String ?: "all")()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHiddenCompletedChanged(event: HiddenCompletedChangedEvent) {
        // Runs the current page's complete-filter update when the hidden-completed setting
        // changes. Other pages are not touched here.
        listItems.getOrNull(currentPos)?.updateFilterComplete()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs while this fragment is hidden behind another tab, so the hidden flag
        // decides.
        isLibraryShown = !isHidden
        val today = DateUtils.formatCompactDate(System.currentTimeMillis())
        // A pending refresh takes priority over the date check and reloads from the server only.
        if (needRefresh) {
            needRefresh = false
            loadCategories(true)
        } else if (today != currentTime) {
            // A changed day is handed to SkipLoadDataCoroutine together with today's date.
            SkipLoadDataCoroutine(this, today)()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isLibraryShown = !hidden
        // Each time the tab becomes visible again, DialogManager is asked to show its next library
        // dialog.
        if (!hidden) DialogManager.showNextFromLibrary()
    }

    override fun onPause() {
        super.onPause()
        // A paused fragment is not on screen, whatever its hidden state.
        isLibraryShown = false
    }

    override fun onDestroyView() {
        // Removed before super runs, so no action is dispatched to this fragment while its view is
        // torn down.
        ActionDispatcher.removeCallback(this)
        super.onDestroyView()
    }
}
