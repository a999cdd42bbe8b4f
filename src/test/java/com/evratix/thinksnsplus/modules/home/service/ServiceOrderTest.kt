package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** V7: the user's service orders, a ticket's detail; V8: the after-sale notes open their page. */
@RunWith(RobolectricTestRunner::class)
class ServiceOrderTest {

    private val support = ServiceTestSupport()

    @After
    fun tearDown() = support.close()

    @Test
    fun ordersListAndTicketDetail() {
        support.login("alice@example.com", "alice-pass-1")
        val list = Robolectric.buildActivity(ServiceOrderActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        support.waitFor("the orders") { rows.adapter!!.itemCount == 3 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(ServiceTicketDetailActivity::class.java.name, started.component!!.className)

        val ticket = Robolectric.buildActivity(ServiceTicketDetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ServiceTicketDetailActivity::class.java).putExtra("id", 301)).setup().get()
        val content = ticket.findViewById<TextView>(R.id.tv_content)
        support.waitFor("the ticket") { content.text.toString() == "Freeze frame data missing" }
        assertEquals(ticket.getString(R.string.optimizing), ticket.findViewById<TextView>(R.id.tv_state).text.toString())
    }

    @Test
    fun afterSaleNotesOpenTheirPage() {
        support.login("alice@example.com", "alice-pass-1")
        val notes = Robolectric.buildActivity(AfterSaleActivity::class.java).setup().get()
        val rows = notes.findViewById<RecyclerView>(R.id.recyclerview)
        support.waitFor("the notes") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = shadowOf(notes).nextStartedActivity
        assertEquals(CustomWEBActivity::class.java.name, page.component!!.className)
        assertEquals("Warranty terms", page.getStringExtra("title"))
    }
}
