/*
 * Prepares the replay assets for one image, then fetches its behavior data. If the image's replay
 * folder lacks enough extracted files and a zip URL is set, it downloads color.zip, extracts it
 * with a password derived from the image id, and deletes the archive once the folder passes the
 * check. It then always replaces the behavior file by downloading the record's URL with its query
 * string cut off. load does this work on Dispatchers.Default inside the owner's lifecycleScope and
 * passes the Boolean to the callback on the main thread, so a cancelled scope never calls it.
 */
package com.minovex.journeymap.replay.detail

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordEntity
import com.minovex.journeymap.replay.entity.PaintEntity
import com.minovex.network.download.DownloadManager
import com.minovex.network.download.DownloadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.minovex.base.baseutils.DigestUtil
import torsano.common.Logger
import java.io.File

class ColorSourceLoadHelper(
    private val lifecycleOwner: LifecycleOwner,
    private val detail: PaintEntity,
    private val recordEntity: BehaviorRecordEntity
) {
    companion object {
        private const val COLOR_KEYWORD = "COLOR_KEYWORD_PLACEHOLDER"
    }

    // 解压 color.zip 用的密码：图片 id 加关键字后取 MD5
    private fun md5Key(imageId: String): String {
        // The password is the MD5 of the image id followed by the constant, so the same id always
        // gives the same key.
        return DigestUtil.getStrMd5(imageId + COLOR_KEYWORD)
    }

    private fun encodedIdChars(imageId: String): CharArray {
        return md5Key(imageId).toCharArray()
    }

    private suspend fun loadLocalOrRemoteData(detail: PaintEntity): Boolean {
        val imageId = detail.id
        val zipFile = detail.zip_file
        val replayDir = JourneyMapFilePaths.getReplayFileDir(imageId).absolutePath
        // The archive step is skipped when at least three matching files already exist, or when
        // there is no zip URL; in either case control goes straight to the behavior download.
        if (!hasValidFiles(imageId) && !TextUtils.isEmpty(zipFile)) {
            val resp = DownloadManager.download(DownloadRequest(zipFile!!, replayDir, "color.zip"))
            // A failed download skips extraction and falls through to the recheck below, which
            // returns false unless the files were already present.
            if (resp.isSuccess) {
                val colorZipFile = JourneyMapFilePaths.getColorZipFile(imageId)
                val unzipResult = ZipUtils.extractZip(
                    colorZipFile,
                    JourneyMapFilePaths.getReplayFileDir(imageId).absolutePath,
                    encodedIdChars(imageId)
                )
                Logger.logDebug("[color] load unzipresult -->$unzipResult")
                // On a failed extraction the archive is removed and false is returned, so the
                // behavior data is not fetched.
                if (!unzipResult) {
                    val colorZipFile = JourneyMapFilePaths.getColorZipFile(imageId)
                    if (colorZipFile.exists()) {
                        colorZipFile.delete()
                    }
                    return false
                }
            }
            // The archive is deleted only once the extracted files pass the check.
            if (hasValidFiles(imageId)) {
                val behaviourFile = JourneyMapFilePaths.getColorZipFile(imageId)
                if (behaviourFile.exists()) {
                    behaviourFile.delete()
                }
            } else {
                Logger.logDebug("load status -->false")
                return false
            }
        }
        //下载行为数据文件前先删除原来的
        val behaviourFile = JourneyMapFilePaths.getBehaviorDataFile(imageId)
        if (behaviourFile.exists()) {
            behaviourFile.delete()
        }
        // Drops everything from the first '?': "a/b?x=1" becomes "a/b", and a URL without '?' is
        // unchanged.
        val behaviorDataUrl = recordEntity.data_file_url.firstSegment()
        val resp =
            DownloadManager.download(DownloadRequest(behaviorDataUrl, replayDir, "behavior"))
        // The overall result is just whether this download succeeded.
        return resp.isSuccess
    }

    private fun String.firstSegment(): String {
        return this.split("?")[0]
    }

    // 至少有 3 个 vector/origin/region/detail.json 文件才算完整
    private fun hasValidFiles(imageId: String): Boolean {
        // Matching is by substring, one count per file: vector.png, origin.png and region.png give
        // 3 and pass, while a missing folder or a path that is not a directory gives 0.
        var verifyFiles = 0
        val replayDir = JourneyMapFilePaths.getReplayFileDir(imageId)
        replayDir.let {
            val listFiles = if (replayDir.isDirectory) it.listFiles() else null
            if (null != listFiles) {
                for (childFile in listFiles) {
                    if (childFile.name.contains("vector") ||
                        childFile.name.contains("origin") ||
                        childFile.name.contains("region") || childFile.name.contains("detail.json")
                    ) {
                        verifyFiles++
                    }
                }
            }
        }
        if (verifyFiles < 3) {
            Logger.logDebug("paint_operator verifyFiles listFiles ${replayDir.listFiles()?.size}")
            return false
        }
        return true
    }

    fun load(complete: (result: Boolean) -> Unit) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val loadResult = withContext(Dispatchers.Default) {
                loadLocalOrRemoteData(detail)
            }
            complete(loadResult)
        }
    }
}
