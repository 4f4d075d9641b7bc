/*
 * Routes a request to open a coloring picture either to a preview dialog or into the coloring
 * screen, through one shared instance. startActivity shows a network error dialog and returns
 * false when there is no detail. Otherwise dispatchDetail reads the id, progress and difficulty
 * from whichever entity type it gets. It shows PreviewDialog for a started or finished picture
 * unless its click flag is set, and in every other case hands off to openColorPage, which handles
 * music and events before starting BeltaVoFragment.
 */
package beltavo

import achievement4.AchievementTypes.AchievementRecorder
import androidx.fragment.app.FragmentActivity
import anim.resetTarget
import app.analytics.DlgShowEvent
import app.analytics.ToastShowEvent
import app.bgm.BackgroundMusic
import app.bgm.BgmPlayer
import app.dataclear.AppScopes
import app.dialog.BottomDialogSpec
import app.library.LibraryFragment
import color.guide.ColorGuide
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.dialog.preview.PreviewDialog
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.library.entity.Logic
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 图案打开辅助类
 * 集中处理图案的展示逻辑
 */
class ColorPageHelper private constructor() {
    companion object {
        /**
         * Created on first access under a lock, and the constructor is private, so every caller
         * shares this one instance.
         */
        val instance: ColorPageHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ColorPageHelper() }
    }

    /** 图案打开处理 */
    private fun openColorPage(
        activity: FragmentActivity,
        id: String,
        activityData: Any?,
        detail: Any?,
        entrySource: String?,
        category: String?,
        musicUrl: String?,
        isNeedShare: Boolean,
        bookUrl: String?,
        completeRatio: Float?,
        entryPointBanner: String?,
        hardLevel: String?
    ) {

        // The steps run in a fixed order before the screen starts: theme refresh, BGM handling,
        // event loading, then BackgroundMusic is paused with release requested and stopped from
        // the pause callback.
        ThemeColors.refresh()

        BgmPlayer.pauseAndMarkResume()

        detail?.let { EventDispatcher.load(it, activityData, entryPointBanner) }

        BackgroundMusic.instance.pause(willRelease = true) {
            BackgroundMusic.instance.stop()
        }

        // A null entrySource falls back to "library_scr"; the other values pass through unchanged
        // from dispatchDetail.
        BeltaVoFragment.start(
            activity,
            id,
            activityData,
            detail,
            category,
            entrySource ?: "library_scr",
            musicUrl,
            isNeedShare,
            bookUrl,
            completeRatio,
            hardLevel
        )

        AchievementRecorder.postPicOpen()


    }

    /**
     * Returns true on both paths. The preview check reads click, which startActivity fills with
     * its isToColor argument, while isClick goes to clickable; thumb, progress and fromPage arrive
     * as bookUrl, completeRatio and entryPointBanner.
     */
    private fun dispatchDetail(
        activity: FragmentActivity,
        activityData: Any?,
        detail: Any?,
        entrySource: String,
        category: String?,
        clickable: Boolean,
        click: Boolean,
        bgmUrl: String?,
        isNeedShare: Boolean,
        bookUrl: String?,
        completeRatio: Float?,
        position: Int?,
        logic: Logic?,
        entryPointBanner: String?
    ): Boolean {
        val detailProgress: Float
        var id: String
        var actData = activityData
        var hardLevel: String? = null
        when (detail) {
            is ImgEntity -> {
                id = detail.id
                // A missing resource counts as 0 progress, which sends the picture straight to the
                // coloring screen rather than the preview.
                detailProgress = detail.resource?.progress ?: 0f
                detail.showPos = position
                hardLevel = detail.resource?.hardLevel
                detail.logic = logic
            }
            is ImgDetailEntity -> {
                id = detail.id
                // 有配置优先用配置
                if (actData == null) {
                    actData = detail.activityContent
                }
                detailProgress = detail.progress
                detail.showPos = position
                hardLevel = detail.hardLevel
            }
            else -> {
                // A bare String is used as the id; any other type gets an empty id, 0 progress and
                // "NORMAL" difficulty, so it never shows the preview.
                id = if (detail is String) {
                    detail
                } else {
                    ""
                }
                detailProgress = 0f
                hardLevel = "NORMAL"
            }
        }

        // 预览
        if (!click && detailProgress != 0f) {
            // Progress at or above 100 means finished: 100f gives "completeType", 45f gives
            // "previewType".
            val type = if (detailProgress >= 100f) "completeType" else "previewType"
            PreviewDialog(
                activity,
                id,
                actData,
                position,
                entrySource,
                type,
                logic,
                entryPointBanner
            ).showAsDialog()

            // Only the gallery source is split by state: "gallery_scr" with 45f logs
            // "gallery_coloring_scr", with 100f "gallery_finished_scr"; other sources are logged
            // as given.
            val fixedSource =
                if (entrySource == "gallery_scr") {
                    if (type == "previewType") "gallery_coloring_scr" else "gallery_finished_scr"
                } else {
                    entrySource
                }

            DlgShowEvent()
                .setDlgName("pic_review_dlg")
                .setSource(fixedSource)
                .setDlgId(id)
                .setTiming("click")
                .resetTarget()
            // Returning here skips the click record, guide loading and openColorPage, so a
            // previewed picture is not opened by this call.
            return true
        }

        // Launched on the app scope without waiting, so the step count loads alongside opening the
        // page.
        AppScopes.appScope.launch(Dispatchers.Default) {
            ColorGuide.loadStepCount()
        }

        ColorCoreAnalyzer.recordClick(id, entrySource ?: "", category, position, entryPointBanner)
        //执行图案打开逻辑
        openColorPage(
            activity,
            id,
            actData,
            detail,
            entrySource,
            category,
            bgmUrl,
            isNeedShare,
            bookUrl,
            completeRatio,
            entryPointBanner,
            hardLevel
        )
        return true
    }

    /**
     * 打开图案。
     * @param activity
     * @param detail 数据集
     * @param source 源
     * @param category  分类
     * @param isClick 是否为点击
     * @param  isToColor 若是则不做预览处理
     * @param  musicUrl 音乐Url
     * @param  isNeedShare 是否需要分享
     * @param progress 完成进度
     * @param activityData 活动数据
     */
    fun startActivity(
        activity: FragmentActivity,
        detail: Any?,
        source: String = "library_scr",
        category: String? = null,
        isClick: Boolean = true,
        isToColor: Boolean = false,
        musicUrl: String? = null,
        isNeedShare: Boolean = true,
        thumb: String? = null,
        progress: Float? = null,
        showPos: Int? = null,
        activityData: Any? = null,
        logic: Logic? = null,
        fromPage: String? = null
    ): Boolean {
        // Recorded before the null check, so a failed open is still attributed to this source.
        LibraryFragment.recordSource(source)

        // A null detail is handled as a picture that failed to load: a toast event is logged and a
        // non-cancelable network error dialog is shown.
        if (detail == null) {
            ToastShowEvent().setToastId("click_pic_not_load").resetTarget()
            BottomDialogSpec.Builder()
                .setTitle(activity.getString(R.string.net_error))
                .setContent(activity.getString(R.string.net_error_content))
                .setCancelable(false)
                .setSureButton(activity.getString(R.string.pbn_common_btn_ok)) {
                }
                .setEventDlgName("network_error_dlg")
                .setEventSource(source)
                .setEventTiming("void")
                .setEventDlgId("void")
                .build(activity).show()

            return false
        }
        return dispatchDetail(
            activity,
            activityData,
            detail,
            source,
            category,
            isClick,
            isToColor,
            musicUrl,
            isNeedShare,
            thumb,
            progress,
            showPos,
            logic,
            fromPage
        )
    }
}
