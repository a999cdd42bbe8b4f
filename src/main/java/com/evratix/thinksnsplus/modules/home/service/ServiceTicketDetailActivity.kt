/*
 * Shows one service ticket, loaded by the "id" extra as a string, with 0 when the extra is
 * missing. Every text field goes through show, which hides its view when the text is null or
 * empty, so absent data leaves no blank row. The ticket's files fill a three-column grid.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.adapter.EvaluationAdapter
import com.us.evtavo.R

/**
 * One service order's ticket (the "id" extra): number, state, device, car, description, photos,
 * the last reply and the user's rating.
 */
class ServiceTicketDetailActivity : BaseToolBarActivity<ServiceOrderModel>(R.layout.activity_service_ticket_detail) {

    private val files = EvaluationAdapter()

    companion object {
        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, ServiceTicketDetailActivity::class.java).putExtra("id", id))
        }
    }

    override fun setTitle(): String = getString(R.string.service_ticket)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun init() {
        val grid = findViewById<RecyclerView>(R.id.rv_files)
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = files
        mViewModel.loadServiceTicket(intent.getIntExtra("id", 0).toString())
    }

    /**
     * Sets the text and hides the view when the text is null or empty.
     */
    private fun show(id: Int, text: String?) {
        val view = findViewById<TextView>(id)
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setObserver() {
        mViewModel.serviceTicketLiveData().observe(this, Observer {
            // The label and number together are never empty, so this row is always shown.
            show(R.id.tv_work_no, "${getString(R.string.number)}\uff1a${it.workNo}")
            // Status 2 and 3 have their own labels; every other value shows as not processed.
            show(R.id.tv_state, getString(when (it.status) {
                2 -> R.string.optimizing
                3 -> R.string.solved
                else -> R.string.not_processed
            }))
            show(R.id.tv_product_name, it.deviceName)
            // Drops empty parts before joining, so a brand and a style alone give "brand style".
            // When all three are empty the row is hidden.
            show(R.id.tv_car, listOf(it.carBrand, it.carModel, it.carStyle).filter { s -> !s.isNullOrEmpty() }.joinToString(" "))
            show(R.id.tv_content, it.issueDescription)
            show(R.id.tv_contact, it.contactWay)
            show(R.id.tv_reply, it.lastReplay)
            // A score of 0 or less hides the review. Otherwise the score and review text fill
            // ticket_score, with a null review becoming empty.
            show(R.id.tv_review, if (it.score > 0) getString(R.string.ticket_score, it.score, it.reviewInfo ?: "") else null)
            files.setList(it.files ?: emptyList())
        })
    }
}
