package assets

import android.graphics.Bitmap
import app.renveria.CollectZipDownload
import com.minovex.base.baseutils.SharedPrefs
import happy.paint.coloring.color.number.R
import skin.SkinHelper

/**
 * The scene picture the splash shows behind its slogan: the one of the selected collect theme
 * (is_current_select_id) when its files are on the device, else the app's own scene_img.
 */
object ImageAssetsManager {

    private var themeBitmap: Bitmap? = null

    /** Decodes the picture once; later calls keep it until clearCache. */
    fun prepare() {
        if (themeBitmap != null) return
        val id = SharedPrefs.getString("is_current_select_id", "")
        val themePaths = CollectZipDownload.findLocalPaths(id)?.let { ArrayList<String?>(it) }
        themeBitmap = SkinHelper.instance.decodeThemedBitmap(themePaths, R.drawable.scene_img)
    }

    fun getThemeBitmap(): Bitmap? = themeBitmap

    /** Lets go of the picture once the splash is gone; the view that shows it still holds it. */
    fun clearCache() {
        themeBitmap = null
    }
}
