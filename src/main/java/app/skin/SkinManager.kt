/*
 * Resolves app resources (colors, drawables, color state lists, bitmaps and raw files) against
 * skin packages loaded from archive paths, and falls back to the app's own resources when no skin
 * defines an entry of the same name and type. init must run first to set the context; changeSkin
 * then fills the active skin list, and lookups walk that list in insertion order, so the first
 * skin that defines a name wins. The *FromThemes methods instead consult an explicit list of theme
 * paths, loading skins by path into a cache, and treat "Dark" and "Light" as the app's built-in
 * resources. Registered observers hear of changes only when notifyThemeUpdate is called.
 */
package app.skin

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import androidx.core.content.ContextCompat
import theme.ThemeUpdatable
import java.util.ArrayList
import java.util.Vector

class SkinManager {

    /**
     * Set by init to the application context, and read by every lookup; because it is lateinit,
     * any lookup made before init throws.
     */
    private lateinit var context: Context
    /**
     * Active skins, searched in order by the lookup methods. changeSkin and applyBaseSkin append
     * to it, and only clearSkins empties it.
     */
    private val skinInfos = Vector<SkinInfo>()
    /**
     * Created on the first addObserver call; null means no observer was ever registered.
     */
    private var observers: MutableList<ThemeUpdatable>? = null
    /**
     * Base type recorded by changeSkin, where null becomes "Dark"; isLight compares it with
     * "Light".
     */
    private var skinType = "Dark"
    /**
     * Skins keyed by archive path, filled by cacheThemes and by the *FromThemes methods and read
     * by changeSkin. A failed load is stored as null, and a null entry counts as absent, so the
     * *FromThemes methods retry that path on their next visit.
     */
    private var skinCache = ArrayMap<String, SkinInfo?>()
    private val skinInfoList = ArrayList<SkinInfo>()
    /**
     * Maps a base type to an archive path; applyBaseSkin reads only the "Light" key.
     */
    private var lightSkinPaths: ArrayMap<String?, String?>? = null
    private var lightEnabled = false

    /**
     * Looks up the entry name of resId, then opens the raw resource with that name from the first
     * active skin that defines one. If no skin defines it, or the skin search throws, it opens the
     * app's own raw resource. The name lookup sits outside the try, so an unknown resId throws.
     */
    private fun openActiveRawResource(resId: Int): AssetFileDescriptor {
        if (hasSkins()) {
            val resName = context!!.resources.getResourceEntryName(resId)
            try {
                for (skinInfo in skinInfos) {
                    val skinId = skinInfo.resources.getIdentifier(
                        resName, "raw",
                        skinInfo.packageName
                    )
                    // getIdentifier returns 0 when this skin has no entry of that name and type,
                    // so the loop moves on to the next skin.
                    if (skinId != 0) {
                        return skinInfo.resources.openRawResourceFd(skinId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return context!!.resources.openRawResourceFd(resId)
    }

    /**
     * Duplicate registrations are ignored because the list is checked with contains first.
     */
    fun addObserver(observer: ThemeUpdatable) {
        if (observers == null) {
            observers = ArrayList()
        }
        if (!observers!!.contains(observer)) {
            observers?.add(observer)
        }
    }

    /**
     * Returns a color Int or a Drawable from the first active skin that defines the entry name of
     * resId for defType. For any other defType a matching skin gives nothing and the loop moves
     * on. A null result, when nothing matches or a call throws, tells the caller to use the app's
     * resource. It does not check hasSkins itself; its callers do.
     */
    private fun getThemeResource(resId: Int, defType: String): Any? {
        val resName = context!!.resources.getResourceEntryName(resId)
        try {
            for (skinInfo in skinInfos) {
                val skinId = skinInfo.resources.getIdentifier(
                    resName, defType,
                    skinInfo.packageName
                )
                if (skinId != 0) {
                    if (defType == "color") {
                        return skinInfo.resources.getColor(skinId)
                    } else if (defType == "drawable") {
                        return skinInfo.resources.getDrawable(skinId)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Example: if resId names "text_primary" and an active skin defines a color "text_primary",
     * the skin's value is returned; otherwise the app's color is read through ContextCompat.
     */
    fun getColor2(resId: Int): Int {
        if (hasSkins()) {
            val color = getThemeResource(resId, "color")
            if (color != null) {
                return color as Int
            }
        }
        return ContextCompat.getColor(context!!, resId)
    }

    @SuppressLint("NewApi")
    fun getDrawable2(resId: Int): Drawable {
        if (hasSkins()) {
            val drawable = getThemeResource(resId, "drawable")
            if (drawable != null) {
                return drawable as Drawable
            }
        }
        return context!!.resources.getDrawable(resId)
    }

    /**
     * Looks through the active skins for a color with the same entry name first, then tries the
     * app's own color state list.
     */
    fun getColorStateList2(resId: Int): ColorStateList {
        if (hasSkins()) {
            val resName = context!!.resources.getResourceEntryName(resId)
            try {
                for (skinInfo in skinInfos) {
                    val skinId = skinInfo.resources.getIdentifier(
                        resName, "color",
                        skinInfo.packageName
                    )
                    if (skinId != 0) {
                        return skinInfo.resources.getColorStateList(skinId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return try {
            context!!.resources.getColorStateList(resId)
        } catch (e: Exception) {
            // If the app's color state list cannot be read, a list holding exactly one color is
            // built from getColor(resId). If getColor also throws, that exception escapes, since
            // it is raised inside the catch block.
            e.printStackTrace()
            //根據傳遞的 color id 創建一個 color
            val colors = IntArray(1)
            colors[0] = context!!.resources.getColor(resId)
            //創建 state 集合
            val states = arrayOfNulls<IntArray>(1)
            states[0] = IntArray(1)
            ColorStateList(states, colors)
        }
    }

    fun hasSkins(): Boolean {
        return !skinInfos.isEmpty()
    }

    /**
     * Does nothing before the first addObserver call.
     */
    fun removeObserver(observer: ThemeUpdatable?) {
        if (observers != null) {
            observers!!.remove(observer)
        }
    }

    /**
     * Decodes from the first active skin that defines a drawable with the same entry name,
     * otherwise from the app. The options are passed through unchanged, and the result is null
     * when BitmapFactory cannot decode the resource.
     */
    fun getBitmap(resId: Int, options: BitmapFactory.Options?): Bitmap? {
        if (hasSkins()) {
            val resName = context!!.resources.getResourceEntryName(resId)
            try {
                for (skinInfo in skinInfos) {
                    val skinId = skinInfo.resources.getIdentifier(
                        resName, "drawable",
                        skinInfo.packageName
                    )
                    if (skinId != 0) {
                        return BitmapFactory.decodeResource(
                            skinInfo.resources, skinId,
                            options
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return BitmapFactory.decodeResource(
            context!!.resources,
            resId, options
        )
    }

    /**
     * Walks themePaths in order and skips null entries. A "Dark" or "Light" entry returns the
     * app's own raw resource at once and ends the walk. Any other entry is loaded as a skin
     * archive into skinCache on first use, and the first such skin that defines a raw entry of
     * that name wins. The try sits inside the loop, so a failing path is printed and the walk goes
     * on. Example: for ["/x/a.apk", "Light"], if a.apk lacks the name, the "Light" entry returns
     * the app's resource and the active skins are never consulted.
     */
    fun openRawResource(themePaths: ArrayList<String?>?, resId: Int): AssetFileDescriptor {
        val resName = context!!.resources.getResourceEntryName(resId)
        if (themePaths != null) {
            for (theme in themePaths) {
                try {
                    if (theme != null) {
                        if (theme != "Dark" && theme != "Light") {
                            if (skinCache!![theme] == null) {
                                skinCache!!.put(theme, loadSkin(theme))
                            }
                            val skinInfo = skinCache!![theme]
                            if (skinInfo != null) {
                                val skinId = skinInfo.resources.getIdentifier(
                                    resName, "raw",
                                    skinInfo.packageName
                                )
                                if (skinId != 0) {
                                    return skinInfo.resources.openRawResourceFd(skinId)
                                }
                            }
                        } else {
                            return context!!.resources.openRawResourceFd(resId)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Reached only when no listed path matched; this searches the active skins before falling
        // back to the app.
        return openActiveRawResource(resId)
    }

    /**
     * Follows the same walk as openRawResource, except that the try wraps the whole loop. An
     * exception therefore ends the walk and drops through to getBitmap, which searches the active
     * skins.
     */
    fun getBitmapFromThemes(
        themePaths: ArrayList<String?>?, resId: Int,
        options: BitmapFactory.Options?
    ): Bitmap? {
        val resName = context!!.resources.getResourceEntryName(resId)
        if (themePaths != null) {
            try {
                for (theme in themePaths) {
                    if (theme != null) {
                        if (theme != "Dark" && theme != "Light") {
                            if (skinCache!![theme] == null) {
                                skinCache!!.put(theme, loadSkin(theme))
                            }
                            val skinInfo = skinCache!![theme]
                            if (skinInfo != null) {
                                val skinId = skinInfo.resources.getIdentifier(
                                    resName, "drawable",
                                    skinInfo.packageName
                                )
                                if (skinId != 0) {
                                    return BitmapFactory.decodeResource(
                                        skinInfo.resources, skinId,
                                        options
                                    )
                                }
                            }
                        } else {
                            return BitmapFactory.decodeResource(
                                context!!.resources,
                                resId, options
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return getBitmap(resId, options)
    }

    @SuppressLint("NewApi")
    fun getDrawableFromThemes(themePaths: ArrayList<String?>?, resId: Int): Drawable? {
        val resName = context!!.resources.getResourceEntryName(resId)
        if (themePaths != null) {
            try {
                for (theme in themePaths) {
                    if (theme != null) {
                        if (theme != "Dark" && theme != "Light") {
                            if (skinCache!![theme] == null) {
                                skinCache!!.put(theme, loadSkin(theme))
                            }
                            val skinInfo = skinCache!![theme]
                            if (skinInfo != null) {
                                val skinId = skinInfo.resources.getIdentifier(
                                    resName, "drawable",
                                    skinInfo.packageName
                                )
                                if (skinId != 0) {
                                    return skinInfo.resources.getDrawable(skinId)
                                }
                            }
                        } else {
                            return context!!.resources.getDrawable(resId)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return context!!.resources.getDrawable(resId)
    }

    /**
     * Only the application context is kept, so this process-wide singleton does not keep an
     * Activity.
     */
    fun init(ctx: Context) {
        context = ctx.applicationContext
    }

    /**
     * Calls onThemeUpdate on each observer in registration order.
     */
    fun notifyThemeUpdate() {
        if (observers != null) {
            for (observer in observers!!) {
                observer.onThemeUpdate()
            }
        }
    }

    /**
     * Loads every non-null path and overwrites its cache entry, even when one already exists; a
     * failed load is stored as null.
     */
    fun cacheThemes(themePaths: ArrayList<String?>?) {
        if (themePaths != null) {
            for (theme in themePaths) {
                if (theme != null) skinCache!![theme] = loadSkin(theme)
            }
        }
    }

    /**
     * Only "Light" adds anything. It loads the path mapped to "Light" and appends that skin after
     * the theme skins added by changeSkin, so those theme skins take priority. This skin is not
     * cached.
     */
    private fun applyBaseSkin(baseSkinType: String?) {
        if (baseSkinType != null) {
            if (baseSkinType == "Light") {
                lightSkinPaths?.get(baseSkinType)?.let { path ->
                    val skinInfo = loadSkin(path)
                    if (skinInfo != null) {
                        skinInfos.add(skinInfo)
                        lightEnabled = true
                    }
                }
            } else {
                lightEnabled = false
            }
        }
    }

    fun isLight(): Boolean {
        return skinType == "Light"
    }

    /**
     * Does not clear the active skins, so repeated calls append unless clearSkins runs in between.
     * Example: changeSkin("Light", [a, b]) leaves skinType "Light" and the skins [a, b, light],
     * searched in that order. A skin found in skinCache is reused, while one loaded here is not
     * stored in the cache.
     */
    fun changeSkin(baseSkinType: String?, themePaths: ArrayList<String?>?) {
        this.skinType = baseSkinType ?: "Dark"
        if (themePaths != null) {
            for (theme in themePaths) {
                if (theme != null) {
                    var skinInfo = skinCache!![theme]
                    if (skinInfo == null) skinInfo = loadSkin(theme)
                    if (skinInfo != null) {
                        // The cached instance is the same object, so the flag also sticks on the
                        // skinCache entry.
                        skinInfo.setTheme(true)
                        skinInfos.add(skinInfo)
                    }
                }
            }
        }
        if (baseSkinType != null) applyBaseSkin(baseSkinType)
    }

    /**
     * Reads the archive's package info to get its package name, registers the archive with a new
     * AssetManager through reflective calls, and builds Resources with the app's display metrics
     * and configuration. Returns null if getPackageArchiveInfo yields null or any step throws.
     */
    private fun loadSkin(skinPkgPath: String): SkinInfo? {
        try {
            val mInfo = context!!.packageManager.getPackageArchiveInfo(
                skinPkgPath,
                PackageManager.GET_ACTIVITIES
            )
            val assetManager = AssetManager::class.java.newInstance()
            val addAssetPath = assetManager.javaClass.getMethod("addAssetPath", String::class.java)
            addAssetPath.invoke(assetManager, skinPkgPath)
            val resources = Resources(
                assetManager,
                context!!.resources.displayMetrics, context!!.resources.configuration
            )
            return mInfo?.let {
                SkinInfo(
                    skinPkgPath,
                    resources,
                    it.packageName
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Empties only the active skins; skinCache, observers and skinType keep their values.
     */
    fun clearSkins() {
        skinInfos.clear()
    }

    /**
     * Must be set before changeSkin("Light", ...) for the light skin to be loaded.
     */
    fun setLightSkinPaths(skinPaths: ArrayMap<String?, String?>?) {
        lightSkinPaths = skinPaths
    }

    companion object {

        /**
         * Created once, under a lock, on first access; init must still be called before any
         * lookup.
         */
        val instance: SkinManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SkinManager() }

    }
}
