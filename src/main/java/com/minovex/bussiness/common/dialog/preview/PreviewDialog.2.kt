package com.minovex.bussiness.common.dialog.preview

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import anim.getSkinColor
import app.binding.PreviewFragmentBinding
import app.database.DatabaseHolder
import app.skin.SkinManager
import beltavo.EventDispatcher
import beltavo.StoragePaths
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.preview.PicLikeHelper
import com.minovex.bussiness.preview.ReplayHelper
import com.minovex.bussiness.preview.finish.FinishHelper
import com.minovex.bussiness.preview.isInviteEnabled
import com.minovex.paintcolor.replay.ReplayView
import happy.paint.coloring.color.number.R
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import share.PreviewShareHelper
import java.io.File

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class PreviewDialog {

    private var shareHelper: PreviewShareHelper? = null
    lateinit var mBinding: PreviewFragmentBinding
    private var binding: PreviewFragmentBinding? = null
    private var imgDetail: ImgDetailEntity? = null
    private var imageEvent: ImageEventEntity? = null
    private lateinit var mFile: File
    private var dataLoaded = false
    private var colorController: ReplayHelper? = null
    private var loadJob: Job? = null
    private lateinit var mBehavior: BottomSheetBehavior<View>

    /**
     * Lazy keeps the first value read, so mBinding must be set before first access and a later
     * mBinding is not picked up.
     */
    private val replayView: ReplayView? by lazy {
        mBinding.animView
    }

    val previewImage: AppCompatImageView? by lazy {
        mBinding.previewImage
    }

    private fun setBusy(isBusy: Boolean) {
        if (hasBinding() && canReplayListenerOf(hostActivity)) {
            mBinding.replayButton.setBusy(isBusy)
        }
    }

    private suspend fun downloadSyncSource(data: ImgDetailEntity?) {
        dataLoaded = false
        // With no data nothing loads and the sync is reported as failed.
        if (data == null) {
            previewImage?.isEnabled = true
            setBusy(true)
            AppLogger.error("showLocalThumb", "downloadSyncSource null")
            shareHelper?.onSyncFinished(false)
        } else {
            imgDetail = data
            withContext(Dispatchers.IO) { downloadSyncSourceLoad() }
        }
    }

    private suspend fun downloadSyncSourceLoad() {
        fillActivityContentOf()
        try {
            // Success is posted to the main thread before runInitReplay runs on IO; if it throws,
            // false is posted as well.
            hostActivity.lifecycleScope.launch(Dispatchers.Main) {
                shareHelper?.onSyncFinished(true)
            }
            runInitReplay()
        } catch (e: Exception) {
            previewImage?.isEnabled = true
            setBusy(true)
            hostActivity.lifecycleScope.launch(Dispatchers.Main) {
                shareHelper?.onSyncFinished(false)
            }
        }
    }

    private suspend fun initData() {
        imgDetail = DatabaseHolder.instance.database.imgDetailDao().getById(imageId)
        fillActivityContentOf()

        mFile = StoragePaths.getEditThumbImageLocalStorageFile(imageId)
        imageEvent = DatabaseHolder.instance.database.imageEventDao().getById(imageId)
        imageEvent?.showPos = showPos

        // A cancelled load stops here, after imgDetail and imageEvent are filled but before any
        // thumbnail or replay setup runs on the main thread.
        if (loadJob?.isCancelled == true) {
            AppLogger.error("pre_view_load_thumb", "isShowing")
            return
        }

        withContext(Dispatchers.Main) { initDataThumbnail() }

        // Throws if either view is null, so the binding must already hold both views.
        colorController = ReplayHelper(imageId, hostActivity, replayView!!, previewImage!!)
        if (mFile.exists()) {
            loadLocalThumbOf()
        } else {
            withContext(Dispatchers.Main) { loadPreviewThumbOf() }
        }
        // Replay starts only when local files exist and coloredNumbers is non-empty; in every
        // other case the detail is fetched again.
        if (EventDispatcher.hasLocalFiles(imageId)) {
            if (!imgDetail?.coloredNumbers.isNullOrEmpty()) {
                runInitReplay()
            } else {
                fetchImageDetailOf()
            }
        } else {
            fetchImageDetailOf()
        }
    }

    private fun initDataThumbnail() {
        if (previewTypeOf == "completeType") {
            mBinding.clSimilar.apply {
                visibility = if (shouldShowRecommendOf()) View.VISIBLE else View.GONE
                if (SkinManager.getInstanceLazy().isLight()) {
                    mBinding.icon.setColorFilter(getSkinColor(R.color.black_alpha_0_8))
                }
            }
        }

        if (isInviteEnabled()) {
            if (SkinManager.getInstanceLazy().isLight()) {
                mBinding.saveButton.mBinding.icon.setColorFilter(getSkinColor(R.color.black_alpha_0_8))
            }
        }

        val progress = imgDetail?.progress ?: 0f

        // Missing detail counts as 0 progress. At 100 or more the title animates after layout,
        // then the icon one second later.
        if (progress >= 100f) {
            mBinding.titleText.post { updateTimerText() }
        } else {
            replayView?.cornerRadius = hostActivity.resources.getDimension(R.dimen.s10)
        }

        val imageView = binding?.shareButtonSecondary?.imageView
        PicLikeHelper.setLikeIcon(imageView, imgDetail)

        if (hasBinding()) {
            mBinding.root.post {
                expandBehavior()
            }
        }
    }

    private fun updateTimerText() {
        FinishHelper.prepareTitleAnim(mBinding.titleText)
        mBinding.titleText.text = shareTextOf
        mBinding.titleText.postDelayed({ animateImageView() }, 1000L)
    }

    private fun animateImageView() {
        FinishHelper.playIconAnim(mBinding.moreButton.imageView)
    }

    private fun expandBehavior() {
        // Runs from a post, so it skips quietly if the sheet behavior is not set yet and the
        // preview stays enabled.
        if (!::mBehavior.isInitialized) return
        previewImage!!.isEnabled = false
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    inner class RefreshPreviewAction : () -> Unit {
        override fun invoke() {
            stopReplayOf()
        }
    }
}

private class FunctionObserverAdapter<T>(
    val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Equality follows the wrapped function, so a second adapter built from the same function
     * counts as the same observer; hashCode uses the same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override val functionDelegate = function
}
