/*
 * Picks a background image for the finish scene and shows it in an ImageView, and shows or hides
 * two shadow views to match. setup stores the views and flags, then runs updateBackground.
 * updateBackground reads the selected id from SharedPrefs, finds its local paths and decodes a
 * themed bitmap through SkinHelper. applyBitmap keeps that bitmap in themeBitmap and puts it on
 * the view. clearImages and recycleBitmap release that bitmap, and recycleBitmap decodes a new one
 * afterwards. setup has to run first, since every other method acts only on the views it stored.
 */
package app.finish

import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import anim.setBottomMargin
import anim.setDimensionRatio
import app.renveria.CollectZipDownload
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import happy.paint.coloring.color.number.R
import skin.SkinHelper
import kotlin.math.abs

class FinishSceneBackground {
    companion object {
        private var borderWidth = 0.0f
    }

    private var useFinishBg: Boolean = false
    /**
     * When false, picView stays GONE and both shadow views are hidden.
     */
    private var allowPoorPhone: Boolean = false
    /**
     * The last bitmap handed to the view; clearImages and recycleBitmap recycle it.
     */
    private var themeBitmap: Bitmap? = null

    private var picView: ImageView? = null
    private var shadowView: View? = null
    private var shadowBottomView: View? = null

    /**
     * The view is hidden first and made visible again only if a bitmap decodes; a null orientation
     * falls back to the view's current configuration.
     */
    private fun updateBackground(orientation: Int? = null) {
        picView?.apply {
            visibility = View.GONE
            if (allowPoorPhone) {
                // The id, which defaults to empty, picks the local theme paths and, in landscape,
                // which drawable and aspect ratio are used.
                val id = SharedPrefs.getString("is_current_select_id", "")
                @Suppress("UNCHECKED_CAST")
                val localPaths = CollectZipDownload.findLocalPaths(id) as ArrayList<String?>?
                var bitmap: Bitmap? = null
                if (useFinishBg) {
                    val currentOrientation = orientation ?: resources.configuration.orientation
                    // Landscape background only without a selected theme; a selected theme keeps the portrait one
                    bitmap = if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (id.isEmpty()) {
                            // Each branch sets the view's aspect ratio to match the drawable it
                            // decodes.
                            picView?.setDimensionRatio("1024:768")
                            SkinHelper.instance
                                .decodeThemedBitmap(localPaths, R.drawable.scene_finish_bg_landscape)
                        } else {
                            picView?.setDimensionRatio("720:1280")
                            SkinHelper.instance
                                .decodeThemedBitmap(localPaths, R.drawable.scene_finish_bg)
                        }
                    } else {
                        picView?.setDimensionRatio("720:1280")
                        SkinHelper.instance.decodeThemedBitmap(localPaths, R.drawable.scene_finish_bg)
                    }
                } else {
                    // Without the finish background, scene_img is decoded and the view's ratio is
                    // left as it is.
                    bitmap = SkinHelper.instance.decodeThemedBitmap(localPaths, R.drawable.scene_img)
                }
                // A null decode leaves the view GONE.
                if (bitmap != null) {
                    visibility = View.VISIBLE
                    applyBitmap(bitmap)
                }
            }

        }
        // The shadows follow allowPoorPhone whether or not a bitmap was shown.
        shadowBottomView?.isVisible = allowPoorPhone

        shadowView?.isVisible = allowPoorPhone
    }

    private fun applyBitmap(bitmap: Bitmap) {
        if (!useFinishBg) {
            themeBitmap = bitmap
            picView?.setBottomMargin(abs(borderWidth.toInt()) * 2)
        } else {
            themeBitmap = bitmap
        }
        themeBitmap?.let {
            picView?.setImageBitmap(it)
        }
    }

    fun setup(
        picBg: ImageView?,
        ivShadow: View? = null,
        ivShadowBottom: View? = null,
        orientation: Int? = null,
        useFinishBg: Boolean = true,
        allowPoorPhone: Boolean = false
    ) {
        this.picView = picBg
        this.shadowView = ivShadow
        this.shadowBottomView = ivShadowBottom
        this.useFinishBg = useFinishBg
        // True when the caller asks for it or the device is not low on memory, so on a low-memory
        // device the background shows only if true is passed.
        this.allowPoorPhone = allowPoorPhone || HomeActivity.isLowMemory.not()

        updateBackground(orientation)
    }

    /**
     * The view's references are dropped before recycling, so it does not draw a recycled bitmap.
     */
    fun clearImages() {
        picView?.setImageBitmap(null)
        picView?.setImageDrawable(null)
        themeBitmap?.recycle()
    }

    /**
     * Does nothing if no bitmap was ever applied; otherwise it recycles the bitmap and decodes and
     * applies a new one for the current orientation.
     */
    fun recycleBitmap() {
        themeBitmap?.apply {
            recycle()
            updateBackground()
        }
    }
}
