/*
 * Runs a search screen: each query from the search input starts a cancellable coroutine that
 * collects results from the SearchRepository view model and switches between the load-status view,
 * the result list and the tips view. Tapping a result stores thumbnail position and size in the
 * activity-scoped HomeViewModel and opens the coloring page. A later ImageSource event on the main
 * thread passes that shared view model to the thumbnail animation, with layout transitions paused
 * meanwhile. The companion opens the screen and exposes A/B-test flags derived lazily from one
 * remote string.
 */
package search

import app.abtest2.AbTestHelper
import app.analytics.SearchBtnClickEvent
import app.analytics.SearchScreenEvent
import android.animation.LayoutTransition
import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import anim.postDelayedSafely
import anim.setMarginStartEnd
import anim.setPaddingAll
import anim.setLayoutSize
import anim.showThumbAnimated
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.HomeViewModel
import com.minovex.framework.BaseFragment
import app.binding.SearchPageBinding
import happy.paint.coloring.color.number.R
import app.altevel.launchCatching
import app.altevel.toPxInt
import kotlinx.coroutines.Job
import app.model.ImageSource
import app.navigation.showFragmentFromContext
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resource.Resource
import app.screen.ScreenOrientation

class SearchFragment : BaseFragment<SearchPageBinding, SearchRepository>() {

    private val homeViewModel by activityViewModels<HomeViewModel>()

    /**
     * Serializes the result ids to JSON for analytics, falling back to the literal "void" if
     * serialization throws; total is sent as a string.
     */
    private fun sendSearchEvent(key: String, ids: List<String>?, total: Int) {
        val idsStr = try {
            JsonUtils.toJson(ids)
        } catch (e: Throwable) {
            "void"
        }
        SearchScreenEvent()
            .setKeyWords(key)
            .setSearchResCnt(total.toString())
            .setSearchResTopList(idsStr)
            .send()
    }

    /**
     * Holds the in-flight search so that a new query or an emptied input cancels it first, keeping
     * an older query from filling the list after a newer one.
     */
    private var searchJob: Job? = null
    private fun search(key: String) {
        // List and tips stay hidden until the flow emits, while the status view shows loading.
        binding?.list?.isVisible = false
        binding?.tipsView?.isVisible = false
        searchJob?.cancel()
        searchJob = lifecycleScope.launchCatching {
            binding?.loadStatus?.loading()
            // Each emission shows either the empty state or the filled list; if viewModel is null
            // nothing is collected and the loading state remains.
            viewModel?.loadData(key)?.collect {
                if (it.isNullOrEmpty()) {
                    binding?.loadStatus?.empty()
                } else {
                    binding?.loadStatus?.success()
                    binding?.list?.isVisible = true
                    // The ids returned by initData, which may be null, are logged together with
                    // the full result count.
                    val ids = binding?.list?.initData(it)
                    sendSearchEvent(key, ids, it.size)
                }
            }
        }
    }

    override fun onBindingReady() {
        super.onBindingReady()
        binding?.run {
            // Animates the visibility changes of the list and tips view.
            clRoot.layoutTransition = LayoutTransition()
            titleBar.setBackClickListener {
                AnalyticsEvent.NAV_BTN.report()
                activity?.onBackPressed()
            }

            loadStatus.setEmptyAttention(R.drawable.empty_img_search, getString(R.string.search_tips_empty))
            searchInput.searchCallback = {
                search(it)
            }
            // Clearing the input cancels any pending search and returns to the tips view, forcing
            // the status view to success so no loading or empty state lingers.
            searchInput.emptyCallback = {
                searchJob?.cancel()
                loadStatus.success()
                list.isVisible = false
                tipsView.isVisible = true
            }
            list.clickCallback = { data, location, thumbSize, category, orientation ->
                activity?.let {
                    searchInput.closeSoftInput()
                    // The callback arrays are read by position: thumbSize[0] and [1] become
                    // pageIndex and totalCount, location[0] and [1] become offsetY and offsetX,
                    // and location[2] sets zoom only when present, so a two-element location keeps
                    // the zoom from the previous tap.
                    homeViewModel.pageIndex = thumbSize[0]
                    homeViewModel.totalCount = thumbSize[1]
                    homeViewModel.offsetY = location[0]
                    homeViewModel.offsetX = location[1]
                    homeViewModel.selectedIndex = ScreenOrientation.getOrientation()
                    if (location.size >= 3) {
                        homeViewModel.zoom = location[2]
                    }

                    ColorPageHelper.instance.startActivity(
                        it,
                        data.imgEntity,
                        source = "search_scr",
                        category = category,
                        musicUrl = data.imgEntity?.resource?.bgMusic,
                        thumb = data.imgEntity?.resource?.showThumbnail,
                        progress = data.imgEntity?.resource?.progress,
                        showPos = orientation,
                        fromPage = "search_scr"
                    )
                }
            }
        }
        binding?.searchInput?.focus()
    }

    override fun createViewModel(): SearchRepository {
        return ViewModelProvider(this).get(SearchRepository::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    /**
     * Closes the soft keyboard before the base registration; any failure is swallowed by
     * runCatching.
     */
    override fun registerLifecycle() {
        runCatching {
            binding?.searchInput?.closeSoftInput()
        }
        super.registerLifecycle()
    }

    /**
     * Detaches the click callback and releases the list before the base class tears the view down.
     */
    override fun onDestroyView() {
        runCatching {
            binding?.list?.clickCallback = null
            binding?.list?.release()
        }
        super.onDestroyView()
    }

    override fun onResourceChanged(resource: Resource?) {}

    private var firstResume = true

    /**
     * resume() on the input runs only on resumes after the first, so the initial show relies on
     * focus() from onBindingReady.
     */
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            binding?.searchInput?.resume()
        }
        firstResume = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareAnimEvent(event: ImageSource) {
        // Events arriving after the view is gone are ignored.
        if (isUnavailable() || binding == null) {
            return
        }
        binding?.apply {
            runCatching {
                // The layout transition is removed while the thumbnail animates and restored after
                // 800 ms; the delayed block rereads binding because the view may be destroyed by
                // then.
                clRoot.layoutTransition = null
                clRoot.showThumbAnimated(homeViewModel, event.imageId)
                clRoot.postDelayedSafely(800) {
                    binding?.clRoot?.layoutTransition = LayoutTransition()
                }
            }
        }
    }

    override fun onLargePad() {
        binding?.run {
            val margin = 80.toPxInt()
            searchInput.setLayoutSize(height = 44.toPxInt())
            list.setPaddingAll(64.toPxInt())
            searchInput.setMarginStartEnd(margin)
            tipsView.setMarginStartEnd(margin)
        }
    }

    override fun onSmallPad() {
        binding?.run {
            val margin = 48.toPxInt()
            searchInput.setLayoutSize(height = 40.toPxInt())
            list.setPaddingAll(36.toPxInt())
            searchInput.setMarginStartEnd(margin)
            tipsView.setMarginStartEnd(margin)
        }
    }

    companion object {

        /**
         * Shows the fragment, then logs a button-click event with keywords "void" and the caller's
         * source.
         */
        fun open(context: Context?, from: String) {
            context?.showFragmentFromContext(
                SearchFragment()
            )
            SearchBtnClickEvent()
                .setBtnName("enter_search_page_btn")
                .setKeyWords("void")
                .setSource(from)
                .send()
        }

        val searchPicTag get() = searchPic.value
        val isSpecialMode get() = specialMode.value

        val isTypeB get() = typeB.value
        val isTypeC get() = typeC.value

        /**
         * The "search_pic" string is read once on first use; typeB and typeC compare it to "b" and
         * "c", and specialMode is true when either matches.
         */
        private val searchPic = lazy { AbTestHelper.getString("search_pic") }
        private val specialMode = lazy { isTypeB || isTypeC }
        private val typeB = lazy { searchPicTag == "b" }
        private val typeC = lazy { searchPicTag == "c" }

    }

}
