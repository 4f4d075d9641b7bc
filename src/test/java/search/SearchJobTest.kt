/*
 * Drives the search page through the home's search button: openSearch starts the app and returns
 * the SearchFragment's view, and queries are typed into the EditText found inside the searchView
 * container and submitted with the search editor action. idle() advances the main looper in 100 ms
 * steps with short real sleeps, so background loading can finish between steps. The cases check
 * the ids listed for "bird", the empty state for a query with no match, and that the clear button
 * stays visible when text is retyped right after erasing.
 */
package search

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.colorlist.ColorImgItem
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.ui.LoadStatusView
import com.minovex.bussiness.search.view.SearchRecyclerView
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The library's search button opens search; a query lists the matching pictures, one that matches nothing says so. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {

    /**
     * ms is split into 100 ms looper steps, each followed by a 20 ms real sleep; idle(3000) runs
     * 30 steps, and any remainder under 100 ms is dropped.
     */
    private fun idle(ms: Int) = repeat(ms / 100) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    /**
     * Depth-first search that returns the first view of the given type, the view itself included,
     * or null when none is found.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun submit(input: EditText, text: String) {
        input.setText(text)
        // Calls the editor action directly, as the keyboard's search key would, then waits three
        // seconds for the results.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(3000)
    }

    /** Starts the app, taps the library's search button and gives the home screen and the search page. */
    private fun openSearch(): Pair<HomeActivity, View> {
        Host.setUp()
        ContentServer.start()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(10000)
        home.findViewById<View>(R.id.search_btn)!!.performClick()
        idle(1000)
        // single() fails unless the click added exactly one SearchFragment.
        return home to home.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single().requireView()
    }

    @Test
    fun searchPicturesByText() {
        val (home, page) = openSearch()
        val input = find(page.findViewById(R.id.searchView)!!, EditText::class.java)!!

        submit(input, "bird")
        val list = page.findViewById<SearchRecyclerView>(R.id.list)!!
        // Rows that are not ColorImgItem, or have no data, are skipped, so only picture ids are
        // compared, in adapter order.
        val ids = (0 until list.mAdapter.itemCount).mapNotNull { (list.mAdapter.getItem(it) as? ColorImgItem)?.getData()?.imgEntity?.id }
        assertEquals(listOf("p1008", "p1003"), ids)
        assertEquals(View.VISIBLE, list.visibility)

        submit(input, "no such picture")
        // A query without a match hides the list and leaves the status view's text to say so.
        assertEquals(View.GONE, list.visibility)
        val status = page.findViewById<LoadStatusView>(R.id.loading)!!
        assertEquals(home.getString(R.string.search_tips_empty), find(status, TextView::class.java)?.text?.toString())
        Host.assertNoCrash()
    }

    @Test
    fun clearButtonStaysWhenTextIsRetypedRightAfterErasing() {
        val box = openSearch().second.findViewById<ViewGroup>(R.id.searchView)!!
        val input = find(box, EditText::class.java)!!
        input.setText("b")
        idle(500)
        input.setText("")
        input.setText("bird") // typed again before the clear button has faded out
        idle(500)
        // the clear button is the last view of view_search_edit
        assertEquals(View.VISIBLE, box.getChildAt(box.childCount - 1).visibility)
        Host.assertNoCrash()
    }
}
