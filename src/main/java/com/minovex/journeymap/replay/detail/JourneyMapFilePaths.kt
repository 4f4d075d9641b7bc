/*
 * Builds every JourneyMap file path under the app's internal files folder. Only the root folder is
 * created, once, on first use; the subfolders and files returned here are not created.
 */
package com.minovex.journeymap.replay.detail

import com.blankj.utilcode.util.PathUtils
import java.io.File

object JourneyMapFilePaths {
    /**
     * mkdirs runs only on first access, so a root deleted later is not recreated.
     */
    private val rootDirLazy by lazy {
        val dir = File("${PathUtils.getInternalAppFilesPath()}/JourneyMap")
        dir.mkdirs()
        dir.absolutePath
    }

    fun getBehaviorFile(imageId: String): File {
        return File(rootDirLazy, "behavior" + File.separator + imageId)
    }

    fun getUploadFileFor(imageId: String): File {
        return File(getUploadDir(), imageId)
    }

    fun getBehaviorDataFile(imageId: String): File {
        return File(getReplayFileDir(imageId), "behavior")
    }

    fun getColorZipFile(imageId: String): File {
        return File(getReplayFileDir(imageId), "color.zip")
    }

    /**
     * Each image's folder holds color.zip, the extracted files and the behavior file.
     */
    fun getReplayFileDir(imageId: String): File {
        return File(rootDirLazy, "replay" + File.separator + imageId)
    }

    fun getUploadDir(): File {
        return File(rootDirLazy, "behavior" + File.separator + "upload")
    }
}
