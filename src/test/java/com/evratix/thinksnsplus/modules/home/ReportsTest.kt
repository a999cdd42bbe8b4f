/*
 * Drives the diagnostic report screens under Robolectric against the backend that HomeServerTest
 * supplies as `server`. openReports starts the home activity and clicks its report shortcut. It
 * then builds the list screen from the intent the shortcut recorded and waits for the first ten
 * rows. reports flattens the expandable adapter's month groups into report ids, so checks compare
 * ids without regard to grouping. choose waits for the refresh layout to go idle before it opens a
 * filter dialog and clicks one of its entries. One test pages, filters and deletes; the other
 * opens a report and likes, collects, comments on and shares it.
 */
package com.evratix.thinksnsplus.modules.home

import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.adapter.ReportListAdapter
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.dialogWith
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.waitUntil
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.evratix.thinksnsplus.modules.home.reportlist.ElnoRelListActivity
import com.evratix.thinksnsplus.modules.home.reportlist.ReportWebViewActivity
import com.evratix.thinksnsplus.modules.home.reportlist.ShareReportActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.FeedData

/** The diagnostic reports and one report, against the backend replacement (sharing one is ShareReportTest). */
@RunWith(RobolectricTestRunner::class)
class ReportsTest : HomeServerTest() {

    /**
     * Takes every month group's children in adapter order and keeps only their ids. A null
     * dataList gives an empty list, so a wait can poll this before the first load has arrived.
     */
    private fun reports(screen: ElnoRelListActivity): List<Int> {
        val adapter = screen.findViewById<ExpandableListView>(R.id.elv_report).expandableListAdapter as ReportListAdapter
        return adapter.dataList.orEmpty().flatMap { it.child }.map { it.id }
    }

    /** Picks [text] from the filter under [tab] once the list has settled (a pull still ending takes no new one). */
    private fun choose(screen: ElnoRelListActivity, tab: Int, text: String) {
        // The refresh layout must be back at RefreshState.None before the tab is clicked,
        // otherwise the filter pick would be dropped.
        waitUntil("the list settled") { screen.findViewById<SmartRefreshLayout>(R.id.smr_layout).state == RefreshState.None }
        screen.findViewById<View>(tab).performClick()
        // The tab opens a dialog, so its list is taken from the latest dialog Robolectric
        // recorded. The choices arrive after the dialog shows, hence the wait for children before
        // searching by tv_name.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list)
        waitUntil("the choices") { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name).text == text }.performClick()
    }

    /** The report list as the home page's shortcut opens it, with its first page loaded. */
    private fun openReports(): ElnoRelListActivity {
        // setup() runs create, start and resume, so the home layout and its click listeners exist
        // before the click.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.ll_report_list).performClick()
        // Robolectric records the intent without starting anything. The test reads it from the
        // home activity's shadow and builds the list screen with it, so the screen gets exactly
        // the shortcut's extras.
        val screen = Robolectric.buildActivity(ElnoRelListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Ten rows mark the first page. Paging below brings the total to twelve.
        waitUntil("the first page") { reports(screen).size == 10 }
        return screen
    }

    @Test
    fun reportListPagesFiltersAndDeletes() {
        val screen = openReports()
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.smr_layout)
        // autoLoadMore triggers the pull-up load. Reaching 12, and not 2, shows the second page
        // was appended to the first.
        refresh.autoLoadMore()
        waitUntil("the last page") { reports(screen).size == 12 }
        // Rows come grouped by month; each report once.
        assertEquals((5014 downTo 5004).toList() + 5001, reports(screen).sortedDescending())
        // Fault codes "over 50": the rows replace the list, they are not added to it.
        choose(screen, R.id.ll_tab3, ">50")
        // The wait compares exact lists, so a leftover unfiltered row or a duplicate would keep it
        // from passing.
        waitUntil("the filtered list") { reports(screen) == listOf(5014, 5009) }
        // A product with no such report leaves the list empty and shows the empty picture.
        choose(screen, R.id.ll_tab1, "TPMS Tool")
        waitUntil("the empty list") { reports(screen).isEmpty() }
        // An empty result must also reveal iv_empty, not just clear the rows.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_empty).visibility)
        // Choosing "all" on the product tab clears only that filter. The "over 50" fault-code
        // filter stays in force, so the list returns to 5014 and 5009, not all twelve.
        choose(screen, R.id.ll_tab1, screen.getString(R.string.all))
        waitUntil("the reports again") { reports(screen) == listOf(5014, 5009) }
        // Waits for the refresh to finish so the rows are not rebuilt under the delete click.
        waitUntil("the list settled") { refresh.state == RefreshState.None }
        val list = screen.findViewById<ExpandableListView>(R.id.elv_report)
        // In an ExpandableListView, child 0 is the month header, so child 1 is the first report
        // row, 5014 here.
        list.getChildAt(1).findViewById<View>(R.id.iv_del).performClick()
        // The delete icon only asks; the latest dialog's tv_delete confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        // Only 5009 remains. The delete removed 5014, and the "over 50" filter is still applied.
        waitUntil("the deleted report") { reports(screen) == listOf(5009) }
    }

    @Test
    fun insideAReportLikeCollectTeachingCasesAndComments() {
        // The newest report (5014), opened from its row.
        val rows = openReports().findViewById<ExpandableListView>(R.id.elv_report)
        // Same indexing: child 1 is the newest report's row, below its month header.
        rows.getChildAt(1).findViewById<View>(R.id.ll_child).performClick()
        // The intent is read from the application's shadow, which also records starts made through
        // the application context.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ReportWebViewActivity::class.java, opened).setup().get()
        val cases = screen.findViewById<RecyclerView>(R.id.rv_teaching_cases)
        // Teaching cases load after the screen is built; this report has exactly one.
        waitUntil("the teaching cases") { cases.adapter!!.itemCount == 1 }
        screen.findViewById<View>(R.id.tv_report_like).performClick()
        // The expected label is built from report_like_count with 1, so the test follows the
        // resource's wording.
        waitUntil("the like") { screen.findViewById<TextView>(R.id.tv_report_like).text == screen.getString(R.string.report_like_count, 1) }
        screen.findViewById<View>(R.id.tv_report_collect).performClick()
        // Collecting is shown only through the view's selected state.
        waitUntil("the collect") { screen.findViewById<View>(R.id.tv_report_collect).isSelected }
        screen.findViewById<View>(R.id.tv_report_comments).performClick()
        // The comments dialog is found by its close button; its btn_comment then opens a second
        // dialog holding et_comment.
        waitUntil("the comments") { dialogWith(R.id.iv_close) != null }
        dialogWith(R.id.iv_close)!!.findViewById<View>(R.id.btn_comment).performClick()
        val send = dialogWith(R.id.et_comment)!!
        send.findViewById<EditText>(R.id.et_comment).setText("Same codes on mine")
        send.findViewById<View>(R.id.tv_send).performClick()
        // The backend state is read under its own lock because requests change it on other
        // threads. commentsOn with 5 and 5014 must hold exactly the one comment just sent.
        waitUntil("the comment stored") {
            synchronized(server.state()) { FeedData.of(server.state()).commentsOn(server.state(), 5, 5014L).size == 1 }
        }
        screen.findViewById<View>(R.id.tv_report_share).performClick()
        // Only the started screen's class is checked here; the share itself is covered by
        // ShareReportTest.
        assertEquals(ShareReportActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
