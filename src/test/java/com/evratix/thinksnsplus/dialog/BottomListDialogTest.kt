/*
 * Checks that tapping a row of the bottom list dialog hands its key, name and position to the
 * callback and closes the dialog.
 */
package com.evratix.thinksnsplus.dialog

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomListDialogTest {

    @Test
    fun choosingAFilterHandsBackItsKeyNameAndPosition() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var chosen: Triple<Int?, String?, Int>? = null
        // A null key is allowed, as for the All entry.
        val list = listOf(Pair(null, "All"), Pair(3, "Scanner"), Pair(7, "Tablet"))
        val dialog = BottomListDialog(activity, "Product", list) { key, name, index -> chosen = Triple(key, name, index) }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShow)

        val rows = dialog.findViewById<RecyclerView>(R.id.rv_list)
        // Measuring and laying out by hand makes the RecyclerView create its rows under
        // Robolectric, so they can be counted and tapped.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        assertEquals(3, rows.childCount)
        rows.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Row 2 is Tablet, so the callback gets key 7.
        assertEquals(Triple(7, "Tablet", 2), chosen)
        assertFalse(dialog.isShow)
    }
}
