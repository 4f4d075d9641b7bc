/*
 * Shows a paged list of collected topics in a RecyclerView, loading them through CollectViewModel
 * and drawing them as TopicItem or LocalTopicItem rows. loadData sets a single in-flight flag and
 * asks the view model for data. Results come back in onResourceChanged, which clears the flag,
 * removes spinners and passes topics to addTopics, which prepends, appends or replaces rows. A
 * scroll listener starts top and bottom paging near either end of the list. A start with no cached
 * topics falls back to a "noNet" pass that waits on a connectivity receiver before fetching
 * remotely, and EventBus subscribers keep selected sub-topics, single rows and the music icon up
 * to date.
 */
package com.minovex.bussiness.collect.ui

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SceneScrEvent
import app.analytics.SwitchClickEvent
import skin.SkinHelper
import app.finish.FinishSceneBackground
import com.minovex.base.baseutils.NetworkUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.collect.entity.Topic
import com.minovex.bussiness.common.uikit.LoadingFooterItem
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.framework.BaseFragment
import app.binding.CollectListBinding
import events.BgmChangedEvent
import app.model.NetworkChangedEvent
import anim.postDelayedSafely
import anim.sendEvent
import anim.setPaddingAll
import happy.paint.coloring.color.number.R
import app.library.LibraryFragment
import app.bgm.BgmPlayer
import app.bgm.VideoPlayerManager
import app.navigation.showFragmentFromFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.dataclear.ConnectivityReceiver
import app.skin.SkinManager
import resource.ErrorResource
import resource.Resource
import theme.ThemeUpdatable
import collect.topic.IdMapping
import collect.topic.ItemPosition
import beltavo.AnalyticsEvent
import viewmodel.CollectChangedEvent
import di.CollectViewModel
import kotlin.math.min

class CollectFragment: BaseFragment<CollectListBinding, CollectViewModel>(), ThemeUpdatable {

    companion object {
        /**
         * Lives in the companion, so it outlives any one fragment instance; onDestroy clears it,
         * which also empties it for anything else that took it through getSharedRecycledViewPool.
         */
        private val sharedRecycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

        fun getSharedRecycledViewPool(): RecyclerView.RecycledViewPool = sharedRecycledViewPool

        fun launch(fragment: Fragment) {
            fragment.showFragmentFromFragment(CollectFragment())
        }
    }

    /**
     * Created on first access using the activity at that moment, so it must not be touched before
     * the fragment is attached.
     */
    private val mAdapter by lazy { ItemAdapter<Any>(activity, arrayListOf()) }

    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(activity) }

    private val networkReceiver = ConnectivityReceiver()

    private var isNetReceiverRegistered = false

    /**
     * Set only by addTopics to the load type of the last rows shown; onNetChangeEvent refreshes
     * only while this is "noNet".
     */
    private var lastLoadType: String = "refresh"

    /**
     * True after a non-"top" page came back with fewer than 10 topics; it blocks bottom paging and
     * adds the spacer row.
     */
    private var isShortList = false

    /**
     * Guards loadData so only one request is outstanding; onResourceChanged resets it for data and
     * error results.
     */
    @Volatile private var isLoading = false

    private var isTopReached = false

    override fun usesEventBus(): Boolean {
        return true
    }

    private fun addScrollListener() {
        binding?.itemList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // dy < 0 is an upward scroll; dy == 0 falls into the bottom branch.
                if (dy < 0) {
                    if (isTopReached) return

                    val pos = layoutManager.findFirstVisibleItemPosition()
                    // Loads earlier topics only when position 0 or 1 is the first visible row.
                    if (pos > 1) return
                    loadData("top", false)
                } else {
                    if (isShortList) return

                    val pos = layoutManager.findLastVisibleItemPosition()
                    // Triggers when one of the last two rows shows, e.g. with 20 rows once the
                    // last visible position reaches 18.
                    if (pos < mAdapter.itemCount - 2) return
                    loadData("bottom", false)
                }
            }

        })
    }

    override fun initView() {
        super.initView()

        // Must run after the binding exists, since initAnimHelper dereferences the header views
        // with !!.
        initAnimHelper()

        binding?.loadStatus?.setEmptyAttention(R.drawable.empty_img_pictures, getString(R.string.load_emoty))
        binding?.loadStatus?.setFailedAttention(R.drawable.empty_img_network,
            getString(R.string.load_error_tips), getString(R.string.try_again))
        // Retry always asks for a remote refresh (isLocal false) rather than the cache.
        binding?.loadStatus?.setRetryClickListener { loadData("refresh", false) }

        binding?.titleBar?.apply {
            setEndButtonIcon(if (SettingsPrefs.isBgmSoundsOn) SkinHelper.instance.getSkinDrawable(R.drawable.ic_music_on) else SkinHelper.instance.getSkinDrawable(R.drawable.ic_music_off))

            setBackClickListener {
                AnalyticsEvent.NAV_BTN.report()
                activity?.onBackPressed()
            }

            setEndBtnClickListener {
                AnalyticsEvent.NAV_BTN.report()
                // Flips the stored preference, applies it to the player and redraws the icon from
                // the new value, then resumes or pauses playback and reports the switch state as
                // "on" or "off".
                val nextBgmState = !SettingsPrefs.isBgmSoundsOn
                SettingsPrefs.enableBgmSounds(nextBgmState)
                BgmPlayer.setMusicEnabled(nextBgmState)
                binding?.titleBar?.apply {
                    setEndButtonIcon(if (SettingsPrefs.isBgmSoundsOn) SkinHelper.instance.getSkinDrawable(R.drawable.ic_music_on) else SkinHelper.instance.getSkinDrawable(R.drawable.ic_music_off))

                }
                if (nextBgmState) {
                    BgmPlayer.resumeWithVolume(true)
                } else {
                    BgmPlayer.pauseMusic()
                }
                sendEvent(SwitchClickEvent()
                    .setSource("scene_scr").setSwName("bgm_sw")
                    .setState(if (nextBgmState) "on" else "off"))
            }
        }

        binding?.itemList?.adapter = mAdapter
        binding?.itemList?.layoutManager = layoutManager
        // Removing the animator means inserted and removed rows, including loading rows, appear
        // without animation.
        binding?.itemList?.itemAnimator = null
        // The first load reads the local cache; onResourceChanged decides whether a remote refresh
        // follows.
        loadData("refresh", true)

        addScrollListener()

        sendEvent(SceneScrEvent()
            .setEvent("show"))
    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        initPadLayout()
    }

    override fun onLargePad() {
        context?.let { ctx ->
            binding?.let {
                val horizontalMargin = ctx.resources.getDimensionPixelOffset(R.dimen.s80)
                val width = min(ctx.resources.getDimensionPixelOffset(R.dimen.s800),
                    ScreenUtil.getMaxSize() - horizontalMargin * 2)
                val paddingHorizontal = calculateSideOffset(
                    ctx.resources.getDimensionPixelOffset(R.dimen.s800),
                    horizontalMargin)
                // The offset comes from calculateSideOffset with the s800 width cap and s80
                // margins.
                it.itemList.setPaddingAll(paddingHorizontal)
            }
        }
    }

    override fun onSmallPad() {
        context?.let { ctx ->
            binding?.let {
                val horizontalMargin = ctx.resources.getDimensionPixelOffset(R.dimen.s48)
                val paddingHorizontal = calculateSideOffset(
                    ctx.resources.getDimensionPixelOffset(R.dimen.s640),
                    horizontalMargin)
                // Same as onLargePad but with the s640 width cap and s48 margins.
                it.itemList.setPaddingAll(paddingHorizontal)
            }
        }

    }

    // params in px
    private fun calculateSideOffset(maxWidth: Int, horizontalMargin: Int): Int {
        // The content width is capped by maxWidth and by the largest screen dimension less both
        // margins; half of what the screen width leaves over becomes the offset, e.g. screen width
        // 1200 with a 640 cap gives (1200 - 640) / 2 = 280.
        val width = min(maxWidth, ScreenUtil.getMaxSize() - horizontalMargin * 2)
        return (ScreenUtil.getScreenInfo().widthPixels - width) / 2
    }

    override fun createViewModel(): CollectViewModel {
        return ViewModelProvider(this)[CollectViewModel::class.java]
    }

    private var animHelper: FinishSceneBackground? = null

    private fun initAnimHelper () {
        val helper = FinishSceneBackground()
        helper.setup(
            binding?.header!!.overlayImage,
            binding?.header!!.badgeImage,
            binding?.header!!.overlayView,
            null,
            false
        )
        animHelper = helper
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect
    }

    private fun loadData(isLoadType: String, isLocal: Boolean) {
        // A request made while another is running is dropped, not queued.
        if (isLoading) return
        when (isLoadType) {
            "top" -> {
                // A spinner row is inserted at the matching end before the request;
                // onResourceChanged or the error branch removes it.
                addTopLoading()
            }
            "bottom" -> {
                addBottomLoading()
            }
            "refresh" -> {
                // The full-screen loading state is shown only when no rows exist, so a refresh
                // over an existing list keeps it visible.
                if (mAdapter.itemCount == 0)
                    binding?.loadStatus?.loading()
            }
        }
        isLoading = true
        viewModel?.loadCollectData(isLoadType, isLocal)
    }

    override fun onResourceChanged(resource: Resource?) {
        if (resource == null) return
        if (resource is CollectViewModel.CollectDataResource) {
            isLoading = false
            val info = resource.data
            val loadType = resource.isLoadType
            val isLocal = resource.isLocal
            // Local results go through a chain. A local "refresh" with no topics retries as a
            // local "noNet" load. "noNet" shows any cached topics, listens for connectivity
            // changes and, when a network is available, starts a remote refresh. A chain or remote
            // refresh that ends with no rows shows the failure state with its retry button.
            if (isLocal) {
                if (loadType == "refresh") {
                    if (info?.topics == null) {
                        loadData("noNet", true)
                    } else {
                        binding?.loadStatus?.success()
                        addTopics(info.topics, loadType)
                    }
                } else if (loadType == "noNet") {
                    if (info?.topics != null) {
                        registerNetReceiver()
                        binding?.loadStatus?.success()
                        addTopics(info.topics, loadType)
                    }
                    // The network check runs whether or not cached topics were found, so a
                    // reachable network always moves on to a remote refresh.
                    if (NetworkUtils.isNetworkAvailable(context))
                        loadData("refresh", false)
                    else if (mAdapter.itemCount == 0) binding?.loadStatus?.error()
                }
            } else {
                when (loadType) {
                    "top" -> {
                        // The spinner is removed before the topics are inserted so the insert
                        // positions in addTopics do not count it.
                        removeTopLoading()
                        if (info?.topics != null && info.topics.size > 0) {
                            addTopics(info.topics, loadType)
                        }
                    }
                    "bottom" -> {
                        removeBottomLoading()
                        if (info?.topics != null && info.topics.size > 0) {
                            addTopics(info.topics, loadType)
                        }
                    }
                    "refresh" -> {
                        if (info?.topics != null) {
                            binding?.loadStatus?.success()
                            addTopics(info.topics, loadType)
                            // A remote refresh that returned topics means the network works, so
                            // the connectivity receiver registered by "noNet" is dropped.
                            unregisterNetReceiver()
                        } else if (mAdapter.itemCount == 0) binding?.loadStatus?.error()
                    }
                }
            }
        } else if (resource is ErrorResource) {
            isLoading = false
            // Both removals check the row type first, so calling both is harmless when only one
            // spinner, or none, is present.
            removeTopLoading()
            removeBottomLoading()
            // With no rows to keep, the failure state with its retry button replaces the spinner.
            if (mAdapter.itemCount == 0) binding?.loadStatus?.error()
        }
    }

    private fun addTopics(topics: List<Topic>?, isLoadType: String) {
        // Rows need the activity for their constructors, so results arriving after detachment are
        // ignored.
        if (activity == null) return
        if (topics == null) return

        lastLoadType = isLoadType
        // isTopReached comes from the view model's current offset being 0, and it stops further
        // "top" requests from scrolling and from the touch group callback.
        isTopReached = viewModel?.getCurrentOffset() == 0
        // A downward or full page with fewer than 10 topics is treated as the last one. Downward
        // paging stops, and a spacer row is appended after the topics.
        if (isLoadType != "top") isShortList = topics.size < 10

        val list = mutableListOf<Any>()

        topics.forEach {
            // Each topic becomes a LocalTopicItem or a TopicItem according to isLocalItem.
            list.add(if (it.isLocalItem) {
                LocalTopicItem(requireActivity(), it)
            } else {
                TopicItem(requireActivity(), it)
            })
        }

        if (isShortList && isLoadType != "top")
            list.add(BottomSpaceItem(requireActivity()))

        when (isLoadType) {
            "top" -> {
                mAdapter.listData.addAll(0, list)
                // Prepending at 0 shifts every existing row down by list.size.
                mAdapter.notifyItemRangeInserted(0, list.size)
            }
            "bottom" -> {
                // The count is read before appending, e.g. 12 rows plus 10 new topics notify the
                // range 12 to 21.
                val itemCount = mAdapter.itemCount
                mAdapter.listData.addAll(list)
                mAdapter.notifyItemRangeInserted(itemCount, list.size)
            }
            "refresh", "noNet" -> {
                // A refresh or "noNet" load replaces all rows and rebinds the touch group callback
                // so a pull at the top can load earlier topics.
                mAdapter.setData(list)

                binding?.touchGroup?.initCallback {
                    if (!isTopReached) {
                        loadData("top", false)
                    }
                }

                // The id of the last finished topic, if one is stored, is scrolled to after the
                // new rows have been laid out.
                val topicId = SharedPrefs.getString("last_finish_topic_key")

                if (topicId != null) {
                    binding?.itemList?.post {
                        scrollToTopic(topicId)
                    }
                }
            }
            else -> return
        }

    }

    private fun addTopLoading() {
        mAdapter.insert(0, LoadingFooterItem(context))
    }

    private fun addBottomLoading() {
        mAdapter.insert(mAdapter.itemCount, LoadingFooterItem(context))
    }

    private fun removeBottomLoading() {
        // Removes the last row only when it is a LoadingFooterItem, so a topic row is never taken
        // out by mistake.
        if (mAdapter.itemCount == 0 || (mAdapter.getItem(mAdapter.itemCount - 1) !is LoadingFooterItem)) return
        mAdapter.remove(mAdapter.itemCount - 1)
    }

    private fun removeTopLoading() {
        if (mAdapter.itemCount == 0 || (mAdapter.getItem(0) !is LoadingFooterItem)) return
        mAdapter.remove(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers for skin changes; onDestroy removes the observer, and any exception from
        // either call is swallowed.
        try { SkinManager.instance.addObserver(this) } catch (ignore: Exception) {}
    }

    override fun onThemeUpdate() {
        // While the home screen is not in the foreground and the activity is still alive, the
        // header's bitmaps are recycled; the music icon is then reloaded from the current skin.
        if (!HomeActivity.isInForeground) {
            try {
                if (activity?.isDestroyed == true) {
                    return
                }
                if (activity?.isFinishing == true) {
                    return
                }
                animHelper?.recycleBitmap()
            } catch (ignore: Exception) {}
        }
        if (binding == null) return
        binding?.titleBar?.setEndButtonIcon(if (SettingsPrefs.isBgmSoundsOn) SkinHelper.instance.getSkinDrawable(R.drawable.ic_music_on) else SkinHelper.instance.getSkinDrawable(R.drawable.ic_music_off))

    }

    @Subscribe
    fun onUpdateSelectEvent(event: IdMapping) {
        // The work runs 100 ms later on the list view through postDelayedSafely.
        binding?.itemList?.postDelayedSafely(100) {
            val oldId = event.oldId
            val newId = event.newId

            // The player handling runs before the empty-list check, so it happens even with no
            // rows.
            if (!HomeActivity.isInForeground) {
                if (!LibraryFragment.isLibraryShown) {
                    VideoPlayerManager.stop()
                    VideoPlayerManager.loadScene()
                    VideoPlayerManager.play()
                }
            } else {
                EventBus.getDefault().post(CollectChangedEvent())
            }

            var oldIndex = -1
            var newIndex = -1
            if (mAdapter.itemCount <= 0) return@postDelayedSafely

            // Every row whose data is a Topic is scanned across its sub_topics; the old id is
            // marked "normal" and the new one "select", and each index keeps the last row that
            // matched.
            mAdapter.listData.forEachIndexed { index, item ->
                if (item is BindingItem<*, *>) {
                    (item.data as? Topic)?.apply {
                        sub_topics?.let {
                            for (topic in it) {
                                if (topic.id == oldId) {
                                    topic.type = "normal"
                                    oldIndex = index
                                }

                                if (topic.id == newId) {
                                    topic.type = "select"
                                    newIndex = index
                                }
                            }
                        }
                    }
                }
            }

            // When both ids sit in the same row it is redrawn once; otherwise each row found is
            // redrawn, e.g. old in row 3 and new in row 5 redraws rows 3 and 5.
            if ((oldIndex == newIndex) && (oldIndex != -1)) {
                mAdapter.notifyItemChanged(newIndex)
            } else {
                if (oldIndex != -1) {
                    mAdapter.notifyItemChanged(oldIndex)
                }
                if (newIndex != -1) {
                    mAdapter.notifyItemChanged(newIndex)
                }
            }
        }
    }

    private fun registerNetReceiver() {
        // The flag keeps the receiver from being registered twice; it is set only when a context
        // was available.
        if (isNetReceiverRegistered) return
        context?.apply {
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(networkReceiver, filter)
            isNetReceiverRegistered = true
        }
    }

    private fun unregisterNetReceiver() {
        // Unregisters only what this fragment registered, so calls from several paths are
        // harmless.
        if (!isNetReceiverRegistered) return
        context?.apply {
            unregisterReceiver(networkReceiver)
            isNetReceiverRegistered = false
        }
    }

    @Subscribe
    fun onNetChangeEvent(event: NetworkChangedEvent) {
        // Acts only while the list shows "noNet" results; loadData still drops the refresh if
        // another request is running.
        if (lastLoadType == "noNet") {
            loadData("refresh", false)
            unregisterNetReceiver()
        }
    }

    @Subscribe
    fun onCollectUpdateEvent(event: ItemPosition) {
        val pos = event.position
        // Rows at or past the current count are ignored.
        if (mAdapter.itemCount > pos) {
            mAdapter.notifyItemChanged(pos)
        }
    }

    @Subscribe
    fun onChangeBgmEvent(event: BgmChangedEvent) {
        if (binding == null) return
        binding?.titleBar?.setEndButtonIcon(if (SettingsPrefs.isBgmSoundsOn) SkinHelper.instance.getSkinDrawable(R.drawable.ic_music_on) else SkinHelper.instance.getSkinDrawable(R.drawable.ic_music_off))
    }

    override fun onResume() {
        super.onResume()
        // The show event is reported on each resume as well as from initView.
        sendEvent(SceneScrEvent().setEvent("show"))

        val topicId = SharedPrefs.getString("last_finish_topic_key")
        if (topicId != null && binding != null) {
            // Waits 200 ms before scrolling to the last finished topic so the list can settle.
            binding?.itemList?.postDelayed({
                scrollToTopic(topicId)
            }, 200)
        }
    }

    private fun scrollToTopic(topicId: String) {
        // Only TopicItem rows are compared with the id; LocalTopicItem rows are never scrolled to.
        mAdapter.listData.forEach {
            if (it is TopicItem) {
                if (it.data.id == topicId) {
                    binding?.itemList?.smoothScrollToPosition(mAdapter.listData.indexOf(it))
                }
            }
        }
        // The stored id is cleared after the scan whether or not a row matched.
        SharedPrefs.putString("last_finish_topic_key", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            SkinManager.instance.removeObserver(this)
            // Each topic row gets onRecycled; exceptions here are swallowed so the rest of the
            // teardown still runs.
            mAdapter.listData.forEach {
                if (it is LocalTopicItem) {
                    it.onRecycled()
                } else if(it is TopicItem) {
                    it.onRecycled()
                }
            }
        } catch (ignore: Exception) {}

        sharedRecycledViewPool.clear()

        animHelper?.clearImages()
        binding?.touchGroup?.release()

        binding?.itemList?.clearOnScrollListeners()

        unregisterNetReceiver()

        // Ends transitions still running on the decor view, then drops the shared element
        // transitions on both the window and the fragment.
        val viewGroup = (activity?.window?.decorView as? ViewGroup)
        viewGroup?.apply {
            TransitionManager.endTransitions(this)
        }

        activity?.window?.sharedElementEnterTransition = null
        activity?.window?.sharedElementExitTransition = null
        sharedElementEnterTransition = null
        sharedElementReturnTransition = null
    }
}
