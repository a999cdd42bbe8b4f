/*
 * Opens DeviceDetailActivity with the extras it reads for one of alice's devices, then checks its
 * tabs, its reports, the coverage page's WebView setting and removal. The reports part detaches
 * the reports fragment while a refresh is pending and reattaches it, checking that the answer
 * still reaches the recreated view. Removal goes through a confirmation dialog and is checked
 * against the server's bindings.
 */
package com.evratix.thinksnsplus.modules.device

import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.gallery.mode.ModelCoverageFragment
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.dialogWith
import com.evratix.thinksnsplus.modules.home.service.ServiceTestSupport
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A device's detail with its tabs and its reports; removing the device closes it. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {

    private val support = ServiceTestSupport()

    @After
    fun tearDown() = support.close()

    @Test
    fun detailShowsTheDeviceAndRemovesIt() {
        support.login("alice@example.com", "alice-pass-1")
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeviceDetailActivity::class.java)
            .putExtra("id", 1).putExtra("iconUrl", "").putExtra("productName", "Diag Tablet Pro").putExtra("sn", "98610001")
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).setup().get()
        // The tab count reaches 4 once the tabs are built.
        support.waitFor("the tabs") { detail.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).tabCount == 4 }
        assertEquals("98610001", detail.findViewById<TextView>(R.id.tv_product_sn).text.toString())
        // Seven reports in total across all groups; the null-safe lookup covers the time before
        // the reports page has a view.
        support.waitFor("the device's reports") {
            val reports = detail.findViewById<ExpandableListView>(R.id.elv_report)?.expandableListAdapter
            reports != null && (0 until reports.groupCount).sumOf { reports.getChildrenCount(it) } == 7
        }
        // The reports page's view goes while a refresh is answered, and comes back with the answer.
        val pages = detail.supportFragmentManager
        // single throws unless exactly one reports fragment exists.
        val page = pages.fragments.filterIsInstance<ReportForDeviceDetailFragment>().single()
        page.onRefresh(page.requireView().findViewById(R.id.smr_layout))
        pages.beginTransaction().detach(page).commitNow()
        // Kept for an identity check: the answer counts as arrived once listData holds a different
        // object.
        val shown = page.mViewModel.listData.value
        support.waitFor("the answer") { page.mViewModel.listData.value !== shown }
        // Reattaching creates a new view, so the adapter is looked up again through requireView.
        pages.beginTransaction().attach(page).commitNow()
        support.waitFor("the reports again") {
            val reports = page.requireView().findViewById<ExpandableListView>(R.id.elv_report).expandableListAdapter
            (0 until reports.groupCount).sumOf { reports.getChildrenCount(it) } == 7
        }
        // The coverage page's secure page loads no plain-HTTP content.
        detail.findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(3, false)
        // The coverage fragment and its view appear only after the switch to tab index 3, the last
        // of the four.
        support.waitFor("the coverage page") { pages.fragments.filterIsInstance<ModelCoverageFragment>().singleOrNull()?.view != null }
        val coverage = pages.fragments.filterIsInstance<ModelCoverageFragment>().single()
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, coverage.mWebView.settings.mixedContentMode)

        detail.findViewById<View>(R.id.base_right).performClick()
        // dialogWith is asked for a shown dialog that holds tv_delete.
        support.waitFor("the confirmation") { dialogWith(R.id.tv_delete) != null }
        dialogWith(R.id.tv_delete)!!.findViewById<View>(R.id.tv_delete).performClick()
        support.waitFor("the removal") { detail.isFinishing }
        // 98610001 is gone, and alice's other three devices remain in this order.
        assertEquals(listOf("98610002", "98610003", "98610004"),
            support.server.state().service.bindings.filter { it.user_id == 1L }.map { it.sn })
    }
}
