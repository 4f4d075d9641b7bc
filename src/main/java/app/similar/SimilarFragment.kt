/*
 * Shows a list of recommended similar images and opens the coloring page for a tapped one. The
 * list data is the recommendResult of the SimilarViewModel obtained for the activity, read once
 * when the binding is ready. A click stores the thumbnail's position and size values and the
 * screen orientation in the activity-scoped HomeViewModel, then starts the coloring activity. An
 * ImageRef event from the event bus removes this fragment and any PreviewDialog. When the view is
 * destroyed, the list's callback is cleared and the list is released.
 */
package app.similar

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.SimilarBinding
import app.altevel.toPxInt
import app.model.ImageRef
import app.navigation.fragmentNavigator
import app.navigation.showFragmentFromContext
import resource.Resource
import app.screen.ScreenOrientation
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.common.dialog.preview.PreviewDialog
import com.minovex.framework.BaseFragment
import com.minovex.journeymap.replay.view.setPaddingHorizontal
import happy.paint.coloring.color.number.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimilarFragment : BaseFragment<SimilarBinding, SimilarViewModel>() {
    companion object {
        /**
         * A null context is ignored, so nothing is shown.
         */
        fun show(context: Context?) {
            context?.let { ctx ->
                ctx.showFragmentFromContext(SimilarFragment())
            }
        }
    }

    /**
     * Scoped to the activity, so values written here are visible to other fragments of the same
     * activity.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_similar
    }

    /**
     * Returning true opts into event-bus delivery, which onColorLoadStart relies on.
     */
    override fun usesEventBus() = true

    override fun onResourceChanged(resource: Resource?) {
    }

    override fun createViewModel(): SimilarViewModel {
        return ViewModelProvider(this)[SimilarViewModel::class.java]
    }

    override fun onLargePad() {
        super.onLargePad()
        // Large pads get wider side padding on the list: 74 here against 42 on small pads, both
        // converted with toPxInt.
        getBinding()?.similarList?.setPaddingHorizontal(74.toPxInt())
    }

    override fun onSmallPad() {
        super.onSmallPad()

        getBinding()?.similarList?.setPaddingHorizontal(42.toPxInt())
    }

    override fun onBindingReady() {
        super.onBindingReady()

        getBinding()?.apply {
            // Animates layout changes, such as the list becoming visible in loadSimilarData.
            rootLayout.layoutTransition = LayoutTransition()
            titleBar.setBackClickListener {
                AnalyticsEvent.NAV_BTN.report()
                activity?.onBackPressed()
            }
            // Clicks without a location or a size are dropped without opening anything. thumbSize
            // needs at least two entries and location at least two. A third location entry is read
            // as zoom only when present, so a two-entry location leaves the earlier zoom in place.
            similarList.clickCallback = { data, location, thumbSize, category, diffPosition ->
                activity?.let { a ->
                    if (location == null || thumbSize == null) return@let
                    homeViewModel.pageIndex = thumbSize[0]
                    homeViewModel.totalCount = thumbSize[1]
                    homeViewModel.offsetY = location[0]
                    homeViewModel.offsetX = location[1]
                    // the orientation at the click, so a rotated return can skip the thumb animation
                    homeViewModel.selectedIndex = ScreenOrientation.getOrientation()
                    if (location.size >= 3) {
                        homeViewModel.zoom = location[2]
                    }
                    // One string serves as both the source and the entry page, so the two always
                    // match.
                    val transitionName = "recommend_scr_show"
                    val entity = data?.imgEntity
                    ColorPageHelper.instance.startActivity(
                        a,
                        entity,
                        transitionName,
                        category,
                        musicUrl = entity?.resource?.bgMusic,
                        thumb = entity?.resource?.showThumbnail,
                        progress = entity?.resource?.progress,
                        showPos = diffPosition,
                        fromPage = transitionName
                    )
                }
            }
        }
        loadSimilarData()
    }

    private fun loadSimilarData() {
        // Reads from the SimilarViewModel obtained for the activity, not from this fragment's own
        // view model. With no result, the list is left as it is.
        val result = SimilarViewModel.obtain(activity)?.recommendResult?.value ?: return
        getBinding()?.similarList?.apply {
            visibility = View.VISIBLE
            initData(result)
        }
    }

    /**
     * Runs on the main thread, and the guard skips removal once the fragment is unavailable or its
     * binding is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onColorLoadStart(event: ImageRef) {
        if (isUnavailable() || getBinding() == null) return
        fragmentNavigator?.removeFragmentsOfType(PreviewDialog::class.java)
        fragmentNavigator?.removeFragmentsOfType(SimilarFragment::class.java)
    }

    override fun onDestroyView() {
        // runCatching keeps a failing release from skipping super.onDestroyView. Clearing the
        // callback stops the list holding a lambda that captures this fragment.
        runCatching {
            getBinding()?.similarList?.clickCallback = null
            getBinding()?.similarList?.release()
        }
        super.onDestroyView()
    }
}
