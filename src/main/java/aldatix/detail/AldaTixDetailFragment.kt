/*
 * Shows the detail page of one event. The launcher packs the id, entry name and gradient colors
 * into the arguments, and onBindingReady reads them, wires the nav icons, music switch and picture
 * taps, then collects the view model's loadData flow into showDetail. showDetail stores each
 * result in detail, which share and refresh need before they do anything, and refresh runs
 * whenever completedPaintsLiveData changes.
 */
package aldatix.detail

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import anim.clickWithTrigger
import app.analytics.SwitchClickEvent
import app.bgm.BgmPlayer
import app.binding.AldaTixBinding
import app.dataclear.ShareHelper
import app.navigation.popBackStack
import app.navigation.showFragmentFromContext
import beltavo.ColorPageHelper
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixDetail
import com.minovex.bussiness.aldatix.view.AldaTixShareView
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.framework.BaseFragment
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.launch
import skin.SkinHelper

/**
 * The page of one zen-life event: its quote and progress (header), its pictures and its
 * completion date (footer). Opened from the library card, the guide dialog and deep links through
 * [launcher]; tapping a picture opens it for colouring.
 */
class AldaTixDetailFragment : BaseFragment<AldaTixBinding, AldaTixDetailViewModel>() {

    object Launcher {
        /** Shows the page of event id; from names the entry for analytics, colors the gradient. */
        fun launch(context: Context?, id: String?, from: String, vararg colors: String?) {
            // A null or empty id opens nothing, so the page is never shown without an event to
            // load.
            if (id.isNullOrEmpty()) return
            // A null context also opens nothing, with no error.
            context?.showFragmentFromContext(AldaTixDetailFragment().apply {
                // The vararg colors go into a new String array for the bundle; onBindingReady uses
                // only its items 0 and 1.
                arguments = bundleOf(KEY_ID to id, KEY_FROM to from, KEY_COLORS to arrayOf(*colors))
            })
        }
    }

    companion object {
        private const val KEY_ID = "aldatix_id"
        private const val KEY_FROM = "aldatix_from"
        private const val KEY_COLORS = "aldatix_colors"
        /**
         * Exposes Launcher through the companion, so callers write
         * AldaTixDetailFragment.launcher.launch(...).
         */
        val launcher = Launcher
    }

    /**
     * The last loaded result, null until loadData emits; share and refresh return early while it
     * is null.
     */
    private var detail: AldaTixDetail? = null

    override fun getLayoutId(): Int = R.layout.fragment_zen_life_detail

    override fun createViewModel(): AldaTixDetailViewModel =
        ViewModelProvider(this).get(AldaTixDetailViewModel::class.java)

    override fun onBindingReady() {
        super.onBindingReady()
        val binding = binding ?: return
        // A missing id becomes an empty string and is passed to loadData as it is.
        val id = arguments?.getString(KEY_ID) ?: ""
        val colors = arguments?.getStringArray(KEY_COLORS)
        // With fewer than two colors, or none, getOrNull passes null for each missing one to
        // createGradientDrawable.
        binding.root.background = AldaTixHelper.createGradientDrawable(colors?.getOrNull(0), colors?.getOrNull(1))
        binding.leftNavIcon.setOnClickListener { context?.popBackStack() }
        // backButton starts sharing, not navigation; leftNavIcon is the back action.
        binding.backButton.clickWithTrigger { share() }
        showMusicIcon()
        // The music switch, as on the collections page's bar.
        binding.rightNavIcon.clickWithTrigger {
            // The setting is saved before the player changes and before showMusicIcon runs, so the
            // icon reads the new value; turning it off pauses the music and shows ic_music_off.
            val on = !SettingsPrefs.isBgmSoundsOn
            SettingsPrefs.enableBgmSounds(on)
            BgmPlayer.setMusicEnabled(on)
            if (on) BgmPlayer.resumeWithVolume(true) else BgmPlayer.pauseMusic()
            showMusicIcon()
            SwitchClickEvent().setSource("aldatix_scr").setSwName("bgm_sw").setState(if (on) "on" else "off").send()
        }
        binding.feedList.clickCallback = { data, _, _, category, pos ->
            (activity as? FragmentActivity)?.let {
                ColorPageHelper.instance.startActivity(
                    it, data.imgEntity,
                    source = "aldatix_scr",
                    category = category,
                    musicUrl = data.imgEntity?.resource?.bgMusic,
                    thumb = data.imgEntity?.resource?.showThumbnail,
                    progress = data.imgEntity?.resource?.progress,
                    showPos = pos,
                    activityData = data.activityInfo,
                    logic = data.logic,
                    fromPage = arguments?.getString(KEY_FROM)
                )
            }
        }
        // Tied to viewLifecycleOwner, so refreshes stop when the view is destroyed and start again
        // with a new view.
        AldaTixHelper.completedPaintsLiveData.observe(viewLifecycleOwner) { refresh() }
        binding.loadStatus.loading()
        // Each value the flow emits replaces what the page shows.
        lifecycleScope.launch {
            viewModel?.loadData(id)?.collect { showDetail(it) }
        }
    }

    private fun showDetail(result: AldaTixDetail?) {
        val binding = binding ?: return
        detail = result
        // A null result and a result with no pictures both show the error state, though detail
        // still keeps the result.
        if (result?.paintList.isNullOrEmpty()) {
            binding.loadStatus.error()
            return
        }
        binding.loadStatus.success()
        binding.titleText.text = result?.content?.title
        binding.feedList.visibility = View.VISIBLE
        binding.feedList.initData(result)
    }

    private fun showMusicIcon() = binding?.rightNavIcon?.setImageDrawable(
        SkinHelper.instance.getSkinDrawable(if (SettingsPrefs.isBgmSoundsOn) R.drawable.ic_music_on else R.drawable.ic_music_off))

    /** Draws the event's share picture (its image, quote and pictures) and hands it to the share sheet. */
    private fun share() {
        val current = detail ?: return
        val activity = activity ?: return
        val shareView = AldaTixShareView(activity)
        // The empty layout height falls back to 0 when the binding is gone.
        shareView.bind(current, binding?.feedList?.mAdapter, binding?.emptyLayout?.height ?: 0)
        // The share view is released inside the callback, before the file goes to the share sheet.
        shareView.getShareBitmap { file ->
            shareView.release()
            ShareHelper.share(activity, file, "image/*", false)
        }
    }

    /** A picture of the event changed: the header and footer are counted again. */
    private fun refresh() {
        val current = detail ?: return
        lifecycleScope.launch {
            // Only non-null refreshed values redraw the header and footer; the list items are not
            // set up again.
            viewModel?.refreshUi(current)?.collect { if (it != null) binding?.feedList?.updateHeaderFooter() }
        }
    }

    override fun onDestroyView() {
        // Lets the list free what it holds for this view each time the view is destroyed.
        binding?.feedList?.release()
        super.onDestroyView()
    }
}
