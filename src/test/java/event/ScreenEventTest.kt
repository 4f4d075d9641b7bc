package event

import android.view.View
import com.drarania.learningsanalyze.repository.database.Database
import com.minovex.bussiness.HomeScreen
import happy.paint.coloring.color.number.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An event a screen raises reaches the tracker's store, from which EventSender uploads its batches. */
@RunWith(RobolectricTestRunner::class)
class ScreenEventTest {

    /** The params of the btn_click events stored so far (Room refuses the main thread). */
    private fun storedClicks(): List<JSONObject> {
        val rows = mutableListOf<JSONObject>()
        Thread {
            Database.getInstance().query("SELECT data FROM events", null).use { c ->
                while (c.moveToNext()) rows.add(JSONObject(c.getString(0)))
            }
        }.apply { start(); join() }
        return rows.filter { it.getString("event") == "btn_click" }.map { it.getJSONObject("params") }
    }

    @Test
    fun homeTabClickIsStoredForTheSender() {
        val home = HomeScreen.start()
        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()

        HomeScreen.idleUntil("the click is stored") { storedClicks().any { it.optString("btn_name") == "daily_btn" } }
        assertEquals("library_scr", storedClicks().last { it.optString("btn_name") == "daily_btn" }.getString("source"))
    }
}
