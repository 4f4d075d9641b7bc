package beltavo

import android.view.View
import androidx.lifecycle.LifecycleOwner
import anim.clickWithTrigger
import app.binding.AldaTixProfileBinding
import color.guide.GuideShowListener
import com.bumptech.glide.Glide
import com.minovex.bussiness.HomeViewModel

/**
 * Drives the loading screen of the coloring page: the picture's thumbnail and download progress
 * while the package loads, then the hand-over to the canvas.
 */
class LoadingViewController(
    private val pageId: String,
    private val activityData: Any?,
    private val binding: AldaTixProfileBinding,
    private val fragment: BeltaVoFragment,
    private val viewModel: HomeViewModel?
) {
    private val enterStartBlocks = ArrayList<() -> Unit>()
    private val enterEndBlocks = ArrayList<() -> Unit>()

    /**
     * Shows the thumbnail the page was opened with; progress runs 0..500 as the download reports it.
     */
    fun observe(owner: LifecycleOwner) {
        binding.progressBar.max = 500
        binding.progressBar.progress = 0
        // The back icon, sized as the page's bar, leaves as the back key does.
        fragment.bottomBar.setupLoadingBack(fragment, binding.navIcon, binding.levelText)
        binding.navIcon.clickWithTrigger { fragment.registerLifecycle() }
        val thumb = viewModel?.colorName
        if (!thumb.isNullOrEmpty() && !fragment.isUnavailable()) {
            Glide.with(fragment).load(thumb).into(binding.avatarImage)
        }
    }

    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
    }

    /**
     * The loading screen shows no guide of its own, so the listener is told at once.
     */
    fun awaitGuide(listener: GuideShowListener) {
        listener.onGuideShown(false)
    }

    fun doOnEnterStart(block: () -> Unit) {
        enterStartBlocks.add(block)
    }

    fun doOnEnterEnd(block: () -> Unit) {
        enterEndBlocks.add(block)
    }

    /**
     * Start callbacks run now; the thumbnail then fades out and the end callbacks run after it.
     */
    fun startEnterAnim() {
        enterStartBlocks.toList().forEach { it() }
        binding.progressBar.visibility = View.GONE
        binding.avatarImage.animate().alpha(0f).setDuration(300L).withEndAction {
            // A page that left meanwhile (back while loading) plays no more of its enter.
            if (!fragment.isUnavailable()) enterEndBlocks.toList().forEach { it() }
        }.start()
    }

    fun release() {
        enterStartBlocks.clear()
        enterEndBlocks.clear()
        binding.avatarImage.animate().cancel()
    }
}
