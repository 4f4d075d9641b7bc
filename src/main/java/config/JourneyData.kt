package config

import com.minovex.journeymap.replay.detail.JourneyMapFilePaths
import com.minovex.network.upload.UploadRequest

/**
 * The app as the journey-map service knows it, and where its behavior files are uploaded: the
 * sign path is asked for an upload form, then the file waiting in the upload dir is posted.
 */
class JourneyData(val appId: String, private val uploadSignPath: String) {
    fun buildUploadRequest(materialId: String): UploadRequest =
        UploadRequest(uploadSignPath, JourneyMapFilePaths.getUploadFileFor(materialId))
}
