/*
 * Drives the like button with one Lottie animation: progress 0 to 0.5 plays the like, and 0.5 to 1
 * plays the unlike. setLikeIcon shows a still frame for the current state, and animateLike plays
 * one segment. Both first stop any Lottie drawable already on the view. updateLikeState toggles
 * the like, writes it to the database on IO, and then, back on Main, updates the entity, calls the
 * callback and sends analytics. Coroutine failures are logged and forwarded to
 * ReportingExceptionHandler.
 */
package com.minovex.bussiness.preview

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleCoroutineScope
import app.database.DatabaseHolder
import app.analytics.BtnClickEvent
import app.altevel.ReportingExceptionHandler
import app.skin.SkinManager
import beltavo.ColorCoreAnalyzer
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.App
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

object PicLikeHelper {

    private fun createLikeDrawable(userDark: Boolean): LottieDrawable {
        // fromAssetSync parses on the calling thread; the light asset is used only when the skin
        // is light and the caller did not ask for dark.
        val likeAnimRes = LottieCompositionFactory.fromAssetSync(
            App.instance(),
            if (SkinManager.instance.isLight() && !userDark) {
                "like/lottie_like_light.json"
            } else {
                "like/lottie_like_dark.json"
            }
        ).value
        return LottieDrawable().also {
            // If parsing failed the composition is null and an empty drawable is returned, so the
            // icon shows nothing instead of throwing.
            likeAnimRes?.let(it::setComposition)
        }
    }


    private fun logLikeClick(isLike: Boolean, id: String?, source: String?) {
        // A null id or source is sent as "void", so the event always carries both fields.
        BtnClickEvent()
            .setBtnName(
                if (isLike) {
                    "like_btn"
                } else {
                    "cancel_like_btn"
                }
            )
            .setPicId(id ?: "void")
            .setSource(source ?: "void")
            .send()
    }

    /**
     * 设置点赞的状态图标
     */
    fun setLikeIcon(
        commonNavIcon: AppCompatImageView?,
        entity: ImgDetailEntity?,
        userDark: Boolean = false
    ) {
        if (commonNavIcon == null) return
        if (entity == null) return

        val liked = entity.liked

        stopLikeAnimation(commonNavIcon)

        val drawable = createLikeDrawable(userDark)

        // Still frames match the segment ends used by animateLike: 0.5 for liked and 1 for not
        // liked.
        if (liked) {
            drawable.progress = .5f
        } else {
            drawable.progress = 1f
        }
        drawable.invalidateSelf()

        commonNavIcon.setImageDrawable(drawable)
    }

    fun animateLike(
        commonNavIcon: AppCompatImageView,
        isLike: Boolean,
        userDark: Boolean
    ) {
        stopLikeAnimation(commonNavIcon)
        val drawable = createLikeDrawable(userDark)
        val startFrame = if (isLike) .0f else .5f
        val endFrame = if (isLike) .5f else 1f
        drawable.progress = startFrame
        // Clamping to the segment stops playback at its end; a like plays 0 to 0.5 and stays on
        // the liked frame.
        drawable.setMinAndMaxProgress(startFrame, endFrame)
        drawable.start()
        commonNavIcon.setImageDrawable(drawable)
    }

    fun stopLikeAnimation(commonNavIcon: AppCompatImageView) {
        // Errors from stop are ignored so the caller can still go on to set the new drawable.
        try {
            (commonNavIcon.drawable as? LottieDrawable)?.stop()
        } catch (e: Throwable) {
        }
    }

    class PicLikeExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        /**
         * Logs and prints the failure, then passes it to ReportingExceptionHandler with the same
         * context.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.error("PicLikeHelper:", "点赞/取消点赞发生异常")
            exception.printStackTrace()
            ReportingExceptionHandler.handleException(context, exception)
        }
    }

    fun updateLikeState(
        scope: LifecycleCoroutineScope?,
        entity: ImgDetailEntity?,
        imgEvent: ImageEventEntity?,
        btnSource: String?,
        imgSource: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        // 处理点赞的状态
        if (scope == null) {
            return
        }

        if (entity == null) {
            return
        }

        val ceh = PicLikeExceptionHandler(CoroutineExceptionHandler)

        // The toggled value is computed once before launch, so the database row, entity, callback
        // and analytics all get the same value.
        val like = entity.liked.not()

        // In a CoroutineContext sum, the right-hand element replaces any element with the same
        // key, so ceh fills the exception-handler slot; the block starts on Main.
        scope.launch(
            ReportingExceptionHandler
                    + (ceh + Dispatchers.Main)
        ) {
            // Code after this line resumes on Main only once the insert has finished; if the write
            // throws, the remaining steps are skipped and ceh handles the error.
            withContext(Dispatchers.IO) {
                // The stored row's sync state is kept: the finish page's entity never saw the save that set it.
                val dao = DatabaseHolder.instance.database.imgDetailDao()
                // A copy is written, so the caller's entity keeps its old liked value until the
                // write succeeds.
                dao.insertOne(entity.copy(liked = like, syncState = dao.findById(entity.id)?.syncState ?: entity.syncState))
            }

            entity.liked = like
            callback?.invoke(like)
            logLikeClick(like, entity.id, btnSource)
            // Only the finish-screen source also reports to ColorCoreAnalyzer, with the image
            // source and event.
            if (btnSource == "pic_finish_scr") {
                trackLikeEvent(like, entity.id, imgSource, imgEvent)
            }
        }
    }


    private fun trackLikeEvent(
        isLike: Boolean, id: String, source: String?, imgEvent: ImageEventEntity?
    ) {
        ColorCoreAnalyzer.reportLike(id, imgEvent, source ?: "void", isLike)
    }
}
