package com.minovex.bussiness.common.dialog.preview

import anim.showToastWithDuration
import app.analytics.RecommendScrShowEvent
import app.colorlist.ImageUrls
import app.database.DatabaseHolder
import app.dataclear.AppScopes
import app.similar.DailyRecommendResult
import app.similar.SimilarFragment
import app.similar.SimilarViewModel
import app.sync.SyncDataOperator
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import beltavo.ColorSourceLoadHelper
import beltavo.StoragePaths
import com.minovex.App
import com.minovex.base.baseutils.FileUtils
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.aldatix.AldaTixHelper
import happy.paint.coloring.color.number.R
import journeymap.JourneyMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewDialog {
    companion object {
        private val RetryNoClickAction: () -> Unit = {
            AnalyticsEvent.ALERT_RETRY_BTN_NO.report()
        }

        private val DeleteNoClickAction: () -> Unit = {
            AnalyticsEvent.ALERT_DEL_BTN_NO.report()
        }
    }

    private fun SimilarPicturesSaveCoroutine(
        dialog: PreviewDialog,
        source: String,
        count: Int,
        ids: List<String?>
    ) {
        RecommendScrShowEvent()
            .setSource(dialog.getSourcePage())
            .setPicId(dialog.getImageId())
            .setRecommendSourceType(source)
            .setRecommendPicCnt(count.toString())
            .setRecommendPicTopList(JsonUtils.toJson(ids))
            .send()
    }

    private fun RestartSaveEntityCoroutine(entity: ImgDetailEntity) {
        DatabaseHolder.getInstance().database.imgDetailDao().save(entity)
    }

    private suspend fun RestartResetCostTimeCoroutine(dialog: PreviewDialog) {
        dialog.getImageEventOf()?.let {
            it.cost_time = 0
            it.cost_hint = 0
            DatabaseHolder.getInstance().database.imageEventDao().save(it)
        }
        delay(300)
    }

    private suspend fun RestartColorCoroutine(dialog: PreviewDialog) {
        StoragePaths.executedMarker(dialog.getImageId()).delete()
        StoragePaths.animThumb(dialog.getImageId()).delete()
        dialog.getImgDetailOf()?.let {
            it.progress = 0f
            // u_time is kept in whole seconds, not milliseconds.
            it.u_time = System.currentTimeMillis()/1000
            it.coloredNumbers = ArrayList()
            it.completeNum = ArrayList()
            it.syncState = "none"
            // The reset row is saved on the IO dispatcher before syncing, so the sync runs after
            // the progress, numbers and "none" sync state are stored.
            withContext(Dispatchers.IO) {
                RestartSaveEntityCoroutine(it)
            }
            SyncDataOperator.syncData()
            AldaTixHelper.resetActivityPaint(it)
        }
        ColorSourceLoadHelper.postImgChange(
            ColorImgChangeEvent(dialog.getImageId(), 0f, "gallery_restart")
        )
        // Cost time and hints are zeroed only after the change event is posted; the pause inside
        // runs on the IO dispatcher too.
        withContext(Dispatchers.IO) {
            RestartResetCostTimeCoroutine(dialog)
        }
        val url = dialog.getImgDetailOf()?.thumbnail ?: ""
        val resizedUrl = ImageUrls.resizeUrlSquare(
            url,
            ImageUrls.calcGridImageSize(App.getInstance())
        )
        // The recommend flag is cleared and the dialog dismissed only when the colouring screen
        // actually starts; if the start fails, the dialog stays open with its data already reset.
        if (ColorPageHelper.getLazyInstance().startActivity(
                activity = dialog.getHostActivity(),
                imgDetailOrLocalPath = dialog.getImgDetailOf() ?: dialog.getImageId(),
                enterSource = dialog.getImageEventOf()?.category,
                imgEnterSource = dialog.getEnterSource(),
                extra = false,
                isNew = true,
                mSceneHint = dialog.getImgDetailOf()?.bgMusic,
                isLocal = false,
                bitmap = resizedUrl,
                defaultProgress = dialog.getImgDetailOf()?.progress,
                showPos = dialog.getShowPos(),
                fromPage = dialog.getFromPage()
            )) {
            dialog.setRecommendEnabled(false)
            dialog.dismissDialog()
        }
    }

    private fun DeleteEntityCoroutine(dialog: PreviewDialog) {
        dialog.getImgDetailOf()?.let {
            it.syncState = "none"
            // The row is flagged as deleted and updated, not removed; sync state "none" and a
            // fresh u_time are set with the flag.
            it.deleted = true
            it.u_time = System.currentTimeMillis()/1000
            DatabaseHolder.getInstance().database.imgDetailDao().update(it)
            SyncDataOperator.syncData()
            AldaTixHelper.resetActivityPaint(it)
        }
        // The project folder is removed even when no detail entity exists.
        FileUtils.deleteRecursively(StoragePaths.projectDir(dialog.getImageId()))
    }

    private suspend fun DeleteCoroutine(dialog: PreviewDialog) {
        withContext(Dispatchers.IO) {
            DeleteEntityCoroutine(dialog)
        }
        JourneyMap.deleteBehaviorFile(dialog.getImageId())
        ColorSourceLoadHelper.postImgChange(ColorImgChangeEvent(dialog.getImageId(), 0f,
            "gallery_delete"))
        // Dismissed last, after the row, files and change event are handled.
        dialog.dismissDialog()
    }
    private fun PreviewThumbUrlCoroutine(dialog: PreviewDialog): String {
        // A local file that exists takes precedence over any remote thumbnail.
        dialog.getFileOf()?.let {
            if (it.exists()) {
                return it.absolutePath
            }
        }
        return ImageUrls.resizeUrlSquare(
            if (dialog.isCompletedOf()) {
                dialog.getImgDetailOf()?.compete_url ?: ""
            } else {
                dialog.getImgDetailOf()?.thumbnail ?: ""
            },
            ImageUrls.calcGridImageSize(App.getInstance())
        )
    }

    class SimilarPicturesCallback(
        private val viewModel: SimilarViewModel,
        private val dialog: PreviewDialog,
    ) : (Any) -> Unit {
        override fun invoke(it: Any) {
            var recommendSource: String
            var recommendPicCnt: Int
            var top4List: List<String?>
            when (val result = viewModel.result2.f()) {
                is DailyRecommendResult.RecommendData -> {
                    recommendSource = "daily"
                    recommendPicCnt = result.dailyList.size
                    // Each daily entry reports the id of its first detail, or null when it has
                    // none.
                    top4List = result.dailyList.take(4).map { it.detail.firstOrNull()?.id }
                }

                is DailyRecommendResult.PaintListResult -> {
                    recommendSource = "library"
                    recommendPicCnt = result.paintList.size
                    top4List = result.paintList.take(4).map { it.imgEntity?.id }
                }

                // With no result the count is 0, so the toast is shown instead.
                null -> {
                    recommendSource = "void"
                    recommendPicCnt = 0
                    top4List = listOf()
                }
            }
            if (recommendPicCnt > 0) {
                SimilarFragment.show(dialog.getHostActivity())
                // Reporting runs on the app-wide IO scope after the similar screen is shown.
                AppScopes.ioScope.launch {
                    com.minovex.bussiness.common.dialog.preview.SimilarPicturesSaveCoroutine(dialog, recommendSource, recommendPicCnt, top4List)
                }
            } else {
                showToastWithDuration(
                    dialog.getHostActivity().getString(R.string.no_similar_pictures)
                )
            }

        }
    }
}
