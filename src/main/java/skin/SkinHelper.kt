/*
 * Prepares and switches app skins through the skin manager singleton: it unpacks bundled skin zips
 * from the app's assets into a storage directory, registers the light skin path, and picks a light
 * or dark skin from the locally stored files of the selected theme. applySkin runs these steps: it
 * clears skins, extracts assets and changes skin on the IO dispatcher, then notifies listeners and
 * invokes the callback. Whether extraction runs again depends on a version code saved in
 * SharedPrefs. The remaining methods forward color, drawable and bitmap lookups to the manager.
 */
package skin

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import anim.isVersionReleased
import app.abtest2.AbTestHelper
import app.renveria.CollectZipDownload
import app.skin.SkinManager
import beltavo.StoragePaths
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SkinHelper private constructor() {
    companion object {

        val instance: SkinHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SkinHelper()
        }

        /**
         * The path ends with a separator, so the derived paths below just append a name, e.g. skin
         * dir plus "light_skin".
         */
        val baseDirPath: String by lazy { StoragePaths.skinDir().absolutePath + File.separator }

        val lightSkinDirPath: String by lazy { "${baseDirPath}light_skin" }

        val lightSkinZipPath: String by lazy { "${baseDirPath}light_skin.zip" }

        val darkTestDirPath: String by lazy { "${baseDirPath}dark_test_1_1" }

        private val themeName: String? by lazy { AbTestHelper.getString("app_theme") }

        /**
         * An empty saved id means no theme is selected; an absent key also yields the empty
         * default.
         */
        fun isNoCurrentSkinSelected(): Boolean {
            return SharedPrefs.getString("is_current_select_id", "").isEmpty()
        }

        /**
         * This is true only when the version check for "1.68.0" passes and the A/B value
         * "app_theme" equals "a". It is computed once, so later changes to the test value go
         * unseen in this process.
         */
        val skinEnabled by lazy {
            isVersionReleased("1.68.0")
                    && themeName == "a"
        }

    }

    fun init(app: Application) {
        SkinManager.instance.init(app)
    }

    /**
     * On a version mismatch, including -1 on the first run, the light skin directory is deleted
     * and 2144 is saved. A missing directory is then re-extracted, and the mismatch flag also
     * forces the dark skin to be re-extracted.
     */
    private fun extractSkinAssets() {
        val file = File(lightSkinDirPath)
        var invalidVersion = true

        // The bundled skin is extracted again whenever the stored skin version differs
        val currentVersion = SharedPrefs.getInt("skin_version_code", -1)

        val settledVersion = 2144
        if (currentVersion != -1 && currentVersion == settledVersion) {
            invalidVersion = false
        } else {
            if (file.exists()) {
                file.deleteRecursively()
            }
            // The version is saved before unzipping, so a later call repeats extraction only if
            // the directory is still absent.
            SharedPrefs.putInt("skin_version_code", settledVersion)
        }

        if (!file.exists()) {
            // runCatching discards any extraction error, so applySkin goes on regardless.
            runCatching { unzipAsset(App.instance(), "skins/light_skin.zip", File(baseDirPath)) }
            // This local shadows the directory variable and removes a zip file left at
            // lightSkinZipPath.
            val file = File(lightSkinZipPath)
            if (file.exists()) {
                file.delete()
            }
        }

        extractDarkSkin(invalidVersion)
    }

    /**
     * This does nothing unless skinEnabled. The existing directory is deleted only on a version
     * change; otherwise it is extracted only when missing.
     */
    private fun extractDarkSkin(invalidVersion: Boolean) {
        if (skinEnabled) {
            val file = File(darkTestDirPath)
            if (invalidVersion && file.exists()) {
                file.deleteRecursively()
            }
            if (!file.exists()) {
                runCatching { unzipAsset(App.instance(), "skins/dark_test_1_1.zip", File(baseDirPath)) }
            }
        }
    }

    /**
     * Reads the asset zip one entry at a time, creating each directory entry and copying each file
     * entry to targetDir plus its entry name. Existing files are overwritten.
     */
    private fun unzipAsset(
        context: Context,
        assetZipName: String,
        targetDir: File
    ) {
        if (!targetDir.exists()) targetDir.mkdirs()

        context.assets.open(assetZipName).use { input ->
            ZipInputStream(BufferedInputStream(input)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val file = File(targetDir, entry.name)
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        file.parentFile?.mkdirs()
                        FileOutputStream(file).use { output ->
                            zip.copyTo(output)
                        }
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
        }
    }

    suspend fun applySkin(style: String? = null, complete:()->Unit) {
        SkinManager.instance.clearSkins()
        withContext(Dispatchers.IO) {
            // A null style falls back to "Dark".
            val nstyle = style ?: "Dark"
            extractSkinAssets()
            SkinManager.instance.setLightSkinPaths(ArrayMap<String?, String?>().apply {
                put("Light", lightSkinDirPath)
            })
            val currentTheme = SharedPrefs.getString("is_current_select_id", "")
            // themes stays null when no local paths are found; otherwise the paths are copied into
            // an ArrayList for changeSkin.
            var themes = CollectZipDownload.findLocalPaths(currentTheme)?.let { ArrayList<String?>(it) }

            // The last selected theme path decides between the light and dark skin
            var defaultTheme = nstyle
            themes?.forEach {
                // For example, ["x/light_a", "y/dark_b"] yields "Dark". A null entry also gives
                // "Dark", and an empty or null list keeps nstyle.
                defaultTheme = if (it?.contains("light", ignoreCase = true) == true) "Light" else "Dark"
            }
            SkinManager.instance.changeSkin(defaultTheme, themes)
        }
        // This runs after withContext returns, so it is back on the caller's dispatcher.
        SkinManager.instance.notifyThemeUpdate()
        complete()
    }

    fun getSkinColor(sourceId: Int): Int {
        return SkinManager.instance.getColor2(sourceId)
    }

    fun getSkinDrawable(sourceId: Int): Drawable {
        return SkinManager.instance.getDrawable2(sourceId)
    }

    fun getThemeDrawable(themePaths: ArrayList<String?>?, sourceId: Int): Drawable? {
        return SkinManager.instance.getDrawableFromThemes(themePaths, sourceId)
    }

    fun decodeBitmap(sourceId: Int, options: BitmapFactory.Options? = null): Bitmap? {
        return SkinManager.instance.getBitmap(sourceId, options)
    }

    fun decodeThemedBitmap(themePaths: ArrayList<String?>?, sourceId: Int, inBitmap: Bitmap? = null): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inMutable = true
        }
        // BitmapFactory can reuse only a mutable bitmap, so an immutable inBitmap is ignored.
        // inMutable keeps the result reusable for the next call.
        if (inBitmap != null && inBitmap.isMutable) {
            options.inBitmap = inBitmap
        }
        return SkinManager.instance.getBitmapFromThemes(themePaths, sourceId, options)
    }

    fun decodeThemedBitmapRgb565(themePaths: ArrayList<String?>?, sourceId: Int, inBitmap: Bitmap? = null): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
            inPreferredConfig = Bitmap.Config.RGB_565
            inMutable = true
        }
        if (inBitmap != null && inBitmap.isMutable) {
            options.inBitmap = inBitmap
        }
        return SkinManager.instance.getBitmapFromThemes(themePaths, sourceId, options)
    }

    fun setSkinImage(imageView: ImageView, sourceId: Int) {
        imageView.setImageDrawable(SkinManager.instance.getDrawable2(sourceId))
    }

    fun setSkinImageCompat(imageView: AppCompatImageView, sourceId: Int) {
        imageView.setImageDrawable(SkinManager.instance.getDrawable2(sourceId))
    }
}
