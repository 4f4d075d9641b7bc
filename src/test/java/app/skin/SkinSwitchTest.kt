/*
 * Checks that switching to the Light skin recolours a view registered with the skin system. A
 * BaseSkinActivity registers a plain View whose background maps to R.color.bg_02, and the test
 * first checks that it shows the app's own colour. It then unpacks the skin package from the
 * assets into the cache and hands that path to SkinManager under the name "Light". After
 * changeSkin and notifyThemeUpdate, the same view must show the skin's colour.
 */
package app.skin

import android.graphics.drawable.ColorDrawable
import android.util.ArrayMap
import android.view.View
import androidx.core.content.ContextCompat
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import java.io.File
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skin.attr.AttrEntry

@RunWith(RobolectricTestRunner::class)
class SkinSwitchTest {

    /** Unpacks the shipped Light skin the way SkinHelper does and returns its package file. */
    private fun unpackLightSkin(activity: BaseSkinActivity): String {
        val dir = File(activity.cacheDir, "skin").apply { mkdirs() }
        // Only the first entry of the archive is written out, and the returned path assumes that
        // entry is named light_skin.
        ZipInputStream(activity.assets.open("skins/light_skin.zip")).use { zip ->
            val entry = zip.nextEntry!!
            File(dir, entry.name).outputStream().use { zip.copyTo(it) }
        }
        return File(dir, "light_skin").path
    }

    @Test
    fun switchingToLightSkinRecolorsRegisteredViews() {
        val activity = Robolectric.buildActivity(BaseSkinActivity::class.java).setup().get()
        val view = View(activity)
        // The view is registered with the attribute-to-resource pair, so a later theme update can
        // reapply bg_02 from whichever skin is active.
        activity.dynamicAddView(view, listOf(AttrEntry("background", R.color.bg_02)))
        val darkColor = ContextCompat.getColor(activity, R.color.bg_02)
        assertEquals(darkColor, (view.background as ColorDrawable).color)

        val skins = SkinManager.instance
        skins.setLightSkinPaths(ArrayMap<String?, String?>().apply { put("Light", unpackLightSkin(activity)) })
        skins.changeSkin("Light", null)
        skins.notifyThemeUpdate()

        // 0xFFF5F5F5 is the opaque light grey the skin supplies for bg_02, read back from the same
        // ColorDrawable that held the dark colour.
        assertEquals(0xFFF5F5F5.toInt(), (view.background as ColorDrawable).color)
        assertNotEquals(darkColor, skins.getColor2(R.color.bg_02))
        skins.clearSkins()
    }
}
