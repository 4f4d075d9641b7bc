package app.dataclear

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.core.MainApplication
import androidx.core.util.Pair
import com.minovex.base.baseutils.FileUtils
import happy.paint.coloring.color.number.R
import java.io.File

/**
 * Helper for saving images and videos to the device gallery.
 */
object GallerySaver {

    /**
     * Save an image file to the device gallery.
     *
     * @param file The image file to save. Must exist and not be null.
     * @param context Context used to access ContentResolver.
     * @param imageType Type hint for MIME type: 2 = jpeg, anything else = png.
     * @return Pair of (success, uri) or null if file doesn't exist or saving fails. uri may be null on API < Q.
     */
    fun saveImageToGallery(file: File?, context: Context, imageType: Int): Pair<Boolean, Uri?>? {
        // A missing file returns null, as a failure does, so callers cannot tell the two apart.
        if (file == null || !file.exists()) {
            return null
        }

        // Any exception returns null, including the one from a null insert URI hitting the !!
        // below. The pair returned on success always carries true.
        return try {
            val time = System.currentTimeMillis()
            val fileName = file.name

            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATE_TAKEN, time)
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time)
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time)
            values.put(MediaStore.Images.Media.ARTIST, context.resources.getString(R.string.app_name))

            // Only 2 selects JPEG. The file extension is never checked against the MIME type.
            if (imageType == 2) {
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            } else {
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }

            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)

            val resolver = context.contentResolver

            val imageUri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Delete any existing file with same name
                resolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DISPLAY_NAME + "=?", arrayOf(fileName)
                )
                // Also delete any same-named entry from the video collection
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // Same-named rows are removed from both the image and video collections before
                // insert, so saving a name again replaces the entry instead of duplicating it. The
                // match is on display name only, across all folders.
                resolver.delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DISPLAY_NAME + "=?", arrayOf(fileName)
                )

                // insert can return null; the !! then throws and the catch returns null.
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // imageUri is normally non-null when insert succeeds
                val out = resolver.openOutputStream(imageUri!!)
                FileUtils.copyFileToStream(file, out)
                // The source is deleted only after its bytes are copied into MediaStore. If the
                // copy throws, the file survives.
                file.delete()
            } else {
                // For Android < Q, set the data path so the system indexes it
                values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                // Before Q the row points at the file through DATA, so the file is kept in place,
                // and the scan broadcast is sent with the content URI.
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri))
            }

            Pair.create(true, imageUri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Save a video file to the device gallery.
     *
     * @param file The video file to save. Must exist.
     * @param isLarge If true, save as 768x768; otherwise 512x512.
     * @return Pair of (success, uri) or null if file doesn't exist or saving fails. uri may be null on API < Q.
     */
    fun saveVideoToGallery(file: File, isLarge: Boolean): Pair<Boolean, Uri?>? {
        if (!file.exists()) {
            return null
        }

        // Uses the application instance rather than a caller context, so this works without an
        // Activity.
        val context: Context = MainApplication.instance
        return try {
            val values = ContentValues()
            // The size is not read from the file. It is fixed, for example true gives 768,
            // WIDTH=HEIGHT=768 and RESOLUTION "768x768".
            val mVideoSize = if (isLarge) 768 else 512
            values.put(MediaStore.Video.Media.WIDTH, mVideoSize)
            values.put(MediaStore.Video.Media.HEIGHT, mVideoSize)
            values.put(MediaStore.Video.Media.RESOLUTION, "${mVideoSize}x${mVideoSize}")
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.ARTIST, context.resources.getString(R.string.app_name))
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)

            val resolver = context.contentResolver

            var videoUri: Uri? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                // Unlike images, only the video collection is cleared of same-named rows.
                resolver.delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DISPLAY_NAME + "=?", arrayOf(file.name)
                )

                videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                val out = resolver.openOutputStream(videoUri!!)
                FileUtils.copyFileToStream(file, out)
                file.delete()
            } else {
                values.put(MediaStore.Video.Media.DATA, file.absolutePath)
                videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri))
            }

            Pair.create(true, videoUri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
