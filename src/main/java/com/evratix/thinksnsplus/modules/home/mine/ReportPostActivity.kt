/*
 * Shows a fixed list of report reasons grouped by category. When a reason is tapped, it passes the
 * reported item's type and id, together with that reason, to ReportActivity and closes itself.
 * Launcher.start stores the id and type as intent extras, and the click listener in init reads
 * them back. loadReasons fills the shared adapter that the listener queries.
 */
package com.evratix.thinksnsplus.modules.home.mine

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.thinksnsplus.data.beans.ReportReason
import com.evratix.thinksnsplus.modules.home.home.ReportActivity

class ReportPostActivity : BaseToolBarActivity<BaseViewModel>(
    R.layout.activity_report_post
) {

    private fun loadReasons() {
        // The adapter shows entries in list order, so each category's null-reason entry must be
        // added before that category's reasons. The list forms three groups of five, two and five
        // entries.
        val reportReasons = arrayListOf<ReportReason>()
        reportReasons.add(ReportReason("Content violation", null))
        reportReasons.add(ReportReason("Content violation", "1. Pornographic vulgarity"))
        reportReasons.add(ReportReason("Content violation", "2. Politically sensitive"))
        reportReasons.add(ReportReason("Content violation", "3. Spreading rumors"))
        reportReasons.add(ReportReason("Content violation", "4. Suspected of fraud"))

        reportReasons.add(ReportReason("Infringement of Rights", null))
        reportReasons.add(ReportReason("Infringement of Rights", "Violation of portrait, privacy, reputation, trademark, patent, copyright"))

        reportReasons.add(ReportReason("Underage", null))
        reportReasons.add(ReportReason("Underage", "1. Minor misconduct"))
        reportReasons.add(ReportReason("Underage", "2. The content is not suitable for minors to watch"))
        reportReasons.add(ReportReason("Underage", "3. Spreading rumors"))
        reportReasons.add(ReportReason("Underage", "4. Suspected of fraud"))
        // setList replaces the adapter's data, so calling this again would not duplicate rows.
        adapter.setList(reportReasons)
    }

    override fun init() {
        val recyclerView = findViewById<RecyclerView>(com.us.thinkcarbay.R.id.recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter

        // A reason row opens the report of this post or comment for that reason; headers open nothing.
        adapter.setOnItemClickListener { adapter, view, i ->
            val reason = this.adapter.getItem(i)
            if (reason.isHeader) return@setOnItemClickListener
            // Missing extras fall back to type 1 and id 0. ReportActivity.start takes the type
            // before the id, the reverse of Launcher.start's parameter order.
            ReportActivity.start(this, intent.getIntExtra("type", 1), intent.getIntExtra("id", 0), reason.reason)
            // Finishing removes this chooser, so going back from the report screen does not return
            // here.
            finish()
        }

        loadReasons()
    }

    /**
     * Created on first use in init and shared by the click listener and loadReasons.
     */
    private val adapter by lazy { ReportReasonAdapter() }

    override fun setTitle(): String = "Report this Post"


    companion object Launcher {

        /**
         * The id of the post (type 1) or comment (type 2) is stored under the key "id".
         */
        fun start(context: Context, id: Int, type: Int = 1) {
            // The keys "id" and "type" must match the ones the click listener reads.
            context.startActivity(Intent(context, ReportPostActivity::class.java)
                    .putExtra("id", id).putExtra("type", type))
        }
    }
}
