/*
 * Groups the helpers used for sharing: writing a bitmap to a file, fetching a share image into a
 * per-image cache file, and sending an image or video to other apps as an ACTION_SEND intent
 * carrying a FileProvider URI. share dispatches on the MIME string to shareImage or shareVideo.
 * Both end in startShareIntent, which may record a shared-picture achievement before launching.
 */
package app.dataclear

import achievement4.AchievementTypes
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import beltavo.StoragePaths
import app.colorlist.ImageUrls
import app.core.MainApplication
import download.ImageDownloader
import app.image2.ImageLoader
import com.minovex.base.baseutils.FileUtils
import logging.AppLogger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class ShareHelper {
    companion object ShareActions {

        /**
         * Uses the external cache directory, falls back to internal cache when that is null, and
         * is computed once.
         */
        val cacheDir: File? by lazy {
            MainApplication.instance.externalCacheDir
                ?: MainApplication.instance.cacheDir
        }

        fun saveBitmapToFile(
            bitmap: Bitmap,
            file: File,
            needPng: Boolean = false,
        ): File {
            if (file.exists()) {
                file.delete()
            }
            val fOut: OutputStream = BufferedOutputStream(FileOutputStream(file))
            try {
                // Quality 90 applies to JPEG; PNG is lossless and ignores the quality value.
                bitmap.compress(if (needPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                    ,
                    90,
                    fOut)
            } catch (e: Exception) {
                AppLogger.error("createFileByBitmap", e.message)
            } finally {
                // Flush and close each run in their own runCatching, so a failing flush still lets
                // close run and neither throws out of this method.
                kotlin.runCatching { fOut.flush() }
                kotlin.runCatching { fOut.close() }
                // The bitmap is recycled even when compress fails, so callers must not use it
                // after this call.
                bitmap.recycle()
            }
            // The file is returned even if compress failed, so the return value alone does not
            // show success.
            return file

        }

        fun downloadToCache(url: String?, mImageId: String?, complete: ((Boolean) -> Unit)? = null) {
            // A null url reports false and an already cached file reports true to complete.
            if (url == null) {
                complete?.invoke(false)
                return
            }
            // The existence of this per-image file serves as the cache check.
            val dest = StoragePaths.animShareImage(mImageId)
            if (dest.exists()) {
                complete?.invoke(true)
                return
            }
            val originUrl = ImageUrls.resizeUrlSquare(url, 1536)
            val imageUrl = ImageLoader.toCdnV2Url(originUrl)
            AppLogger.warn("[share]", "downloading......."+ imageUrl)
            // dest is written only after a successful download, so a failed download does not
            // create the file whose existence above counts as a cache hit.
            val tempFile = StoragePaths.shareTempDir()
            ImageDownloader.download(imageUrl, tempFile) { success ->
                if (success) {
                    val cp = FileUtils.copyFile(tempFile, dest)
                    AppLogger.warn("[share]", "download result......." + cp)
                    complete?.invoke(cp)
                } else {
                    complete?.invoke(false)
                }
            }
        }


        /**
         * 分享图片或视频
         *
         */
        fun share(activity: Activity, file: File, type: String, isNeedCount: Boolean = true) {
            when (type) {
                "image/*" -> shareImage(activity, file, isNeedCount)
                else -> {
                    shareVideo(activity, file, isNeedCount)
                }
            }
        }

        private fun shareImage(activity: Activity, file: File, isNeedCount: Boolean) {
            var f = file
            // A name without any dot gets a .jpg copy beside it, e.g. share_1 becomes share_1.jpg;
            // a name with a dot anywhere is used as it is.
            if (file.name.indexOf('.') == -1) {
                f = File("${file.absolutePath}.jpg")
                FileUtils.copyFile(file, f)
            }
            // The authority is packageName plus ".fileprovider" and must match the provider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            val imageUri = FileProvider.getUriForFile(activity,
                activity.packageName + ".fileprovider",
                f)
            imageUri?.let {
                startShareIntent(activity, it, "image/*", isNeedCount)
            }
        }

        private fun shareVideo(activity: Activity, file: File, isNeedCount: Boolean) {
            val imageUri = FileProvider.getUriForFile(activity,
                activity.packageName + ".fileprovider",
                file)
            imageUri?.let {
                startShareIntent(activity, it, "video/*", isNeedCount)
            }
        }

        private fun startShareIntent(
            ctx: Activity,
            uri: Uri,
            shareType: String,
            isNeedCount: Boolean,
        ) {
            // The achievement is posted before launching, so it counts even if startActivity then
            // fails.
            if (isNeedCount) {
                AchievementTypes.AchievementRecorder.postPicShared()
            }
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = shareType
                // Failures such as no app handling the send are caught and only printed, so the
                // caller gets no signal.
                ctx.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
