/*
 * Checks the fault-code lookup screen. An empty key starts nothing, and each searched key opens
 * CustomWEBActivity with a Google search URL. The history keeps at most ten keys, newest first.
 * Eleven keys are searched, one is repeated, and a fresh screen is built to read the history back
 * and search from it.
 */
package com.evratix.thinksnsplus.modules.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.modules.home.home.FaultCodeAdapter
import com.evratix.thinksnsplus.modules.home.home.FaultCodeQueryActivity
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The fault-code lookup opens a web search and keeps the ten newest keys. */
@RunWith(RobolectricTestRunner::class)
class FaultCodeQueryTest {

    @Test
    fun searchesAKeyAndKeepsTheTenNewest() {
        val screen = Robolectric.buildActivity(FaultCodeQueryActivity::class.java).setup().get()
        val key = screen.findViewById<EditText>(R.id.et_text)
        val query = screen.findViewById<View>(R.id.tv_query)
        query.performClick()
        // The field is still empty on this first click, so no activity is started.
        assertNull(shadowOf(screen).nextStartedActivity)
        for (n in 1..11) {
            // n runs from 1 to 11, giving P0001&1 through P0011&1; the eleventh pushes P0001&1 out
            // of the ten-key history.
            key.setText("P%04d&1".format(n))
            query.performClick()
        }
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(CustomWEBActivity::class.java.name, open.component!!.className)
        // The URL is found among all extras by its scheme, so the extra's key name does not
        // matter.
        val url = open.extras!!.keySet().map { open.extras!!.get(it).toString() }.first { it.startsWith("https://") }
        // The & in the key appears as a space in the query, so "P0011&1" is searched as "P0011 1".
        assertTrue(url, url.startsWith("https://www.google.com/search?hl=") && url.contains("q=P0011 1"))
        // A key searched again is not added twice.
        key.setText("P0005&1")
        query.performClick()
        val again = Robolectric.buildActivity(FaultCodeQueryActivity::class.java).setup().get()
        val history = again.findViewById<RecyclerView>(R.id.recyclerView)
        // Idling the main looper lets the new screen bind its history rows before getChildAt is
        // used.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The repeated P0005&1 keeps its old place instead of moving to the front, and P0001&1 is
        // gone.
        assertEquals((11 downTo 2).map { "P%04d&1".format(it) }, (history.adapter as FaultCodeAdapter).data)
        assertEquals("P0011&1", (history.getChildAt(0) as TextView).text.toString())
        // Child 1 is P0010&1, so its click opens a search for that key.
        history.getChildAt(1).performClick()
        val second = shadowOf(again).nextStartedActivity
        assertTrue(second.extras!!.keySet().any { second.extras!!.get(it).toString().contains("q=P0010 1") })
    }
}
