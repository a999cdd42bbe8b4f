/*
 * Exercises the service order screens with a backend per test. It checks the order list and a
 * ticket's detail, and that an after-sale note opens CustomWEBActivity with its title. The longest
 * test sends an order with one photo, added straight to the view model's photo paths, and checks
 * the stored order. It then opens the new order's ticket and the photo's preview, and saves it to
 * the gallery. Finally it compares the saved file's bytes with the original to show the photo went
 * through the backend unchanged.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.gallery.adapter.GalleryAdapter
import com.evratix.baseproject.config.PathConfig
import com.evratix.common.utils.ConvertUtils
import com.evratix.thinksnsplus.modules.gallery.ImagePreviewActivity
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.dialogWith
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The user's service orders, a ticket's detail, an order sent with a photo; the after-sale notes open their page. */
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
        // Alice has three orders, and position 0 must have a holder before its view can be
        // clicked.
        support.waitFor("the orders") { rows.adapter!!.itemCount == 3 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(ServiceTicketDetailActivity::class.java.name, started.component!!.className)

        // The ticket is opened directly with id 301, not from the clicked row's intent; its
        // description and state are checked next.
        val ticket = Robolectric.buildActivity(ServiceTicketDetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ServiceTicketDetailActivity::class.java).putExtra("id", 301)).setup().get()
        val content = ticket.findViewById<TextView>(R.id.tv_content)
        support.waitFor("the ticket") { content.text.toString() == "Freeze frame data missing" }
        // Ticket 301's state label must be the optimizing string.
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
        // The note's title travels in the "title" extra.
        assertEquals("Warranty terms", page.getStringExtra("title"))
    }

    @Test
    fun submitAnOrderWithAPhoto() {
        support.login("alice@example.com", "alice-pass-1")
        val submit = Robolectric.buildActivity(SubmitServiceOrderActivity::class.java).setup().get()
        support.waitFor("the products") { submit.mViewModel.productList.value != null }
        submit.findViewById<View>(R.id.tv_product_name).performClick()
        support.waitFor("the product list") { dialogWith(R.id.rv_list) != null }
        val rows = dialogWith(R.id.rv_list)!!.findViewById<RecyclerView>(R.id.rv_list)
        // Laid out by hand, as for the bug form, so the dialog's rows exist; the first product is
        // picked.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        rows.getChildAt(0).performClick()
        // The picker's result: one photo on the device.
        val photo = File(submit.cacheDir, "dash.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Adds the file's path to the view model's photo list, which the submit uploads; the
        // stored order then holds one file.
        ServiceOrderModel.getPhotoPaths(submit.mViewModel).add(photo.path)
        submit.findViewById<EditText>(R.id.et_content).setText("Live data stops after a minute")
        submit.findViewById<View>(R.id.btn_submit).performClick()
        support.waitFor("the order sent") { submit.isFinishing }
        val order = support.server.state().service.orders.last()
        assertEquals("Live data stops after a minute", order.issue_description)
        assertEquals(1, order.files.size)

        // The photo opens from the order's ticket and is saved from its image page into the gallery.
        val ticket = Robolectric.buildActivity(ServiceTicketDetailActivity::class.java,
            Intent(submit, ServiceTicketDetailActivity::class.java).putExtra("id", order.id.toInt())).setup().get()
        val photos = ticket.findViewById<RecyclerView>(R.id.rv_files)
        support.waitFor("the photo") { photos.findViewHolderForAdapterPosition(0) != null }
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, shadowOf(ticket).nextStartedActivity).setup().get()
        (preview.findViewById<ViewPager>(R.id.vp_image).adapter as GalleryAdapter).imageView.performLongClick()
        shadowOf(preview.application).latestPopupWindow.contentView.findViewById<TextView>(R.id.tv_pop_item1).performClick()
        // The gallery file is named by the MD5 of the file address stored on the order, plus
        // ".jpg", under PathConfig.GALLERY_PATH.
        val saved = File(PathConfig.GALLERY_PATH, ConvertUtils.getStringMD5(order.files[0]) + ".jpg")
        // Saving finishes later, so the test waits for the file to exist before reading it.
        support.waitFor("the saved photo") { saved.exists() }
        assertTrue(photo.readBytes().contentEquals(saved.readBytes()))
    }
}
