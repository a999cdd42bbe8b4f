/*
 * Lists the user's service orders ten at a time, paging by the id of the last row loaded. lastId
 * is 0 for a fresh list, and init, pull-to-refresh and a successful submit set it to 0 before
 * calling load. Load-more calls load with the current lastId. The observer replaces the rows when
 * lastId is 0 and appends them otherwise, then moves lastId to the last row's id. A request error
 * ends both spinners as failed.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.modules.home.service.adapter.ServiceOrderAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

/**
 * The user's service orders, newest first and paged by the last id; a row opens its ticket, the add
 * button a new order (the list reloads when one is sent).
 */
class ServiceOrderActivity : BaseToolBarActivity<ServiceOrderModel>(R.layout.activity_service_order) {

    private val adapter = ServiceOrderAdapter()
    /**
     * 0 means start from the top; any other value is the id of the last row shown.
     */
    private var lastId = 0
    private lateinit var refresh: SmartRefreshLayout

    override fun setTitle(): String = getString(R.string.service_order)

    override fun setRightRes(): Int = R.mipmap.add

    override fun setRightClick(): View.OnClickListener = View.OnClickListener {
        startActivityForResult(Intent(this, SubmitServiceOrderActivity::class.java), SUBMIT)
    }

    override fun init() {
        val list = findViewById<RecyclerView>(R.id.recyclerview)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            ServiceTicketDetailActivity.start(this, adapter.getItem(position).id)
        }
        refresh = findViewById(R.id.smartRefreshLayout)
        refresh.setOnRefreshListener {
            lastId = 0
            load()
        }
        refresh.setOnLoadMoreListener { load() }
        load()
    }

    /**
     * Passes empty strings for status, product and description.
     */
    private fun load() = mViewModel.loadServiceOrders("", "", PAGE_SIZE, lastId, "")

    override fun setObserver() {
        mViewModel.serviceOrderListLiveData().observe(this, Observer {
            val rows = it.list ?: emptyList()
            // Example: after a refresh lastId is 0, so the page replaces the list. If its last row
            // has id 42, the next load-more asks for rows after 42 and appends them.
            if (lastId == 0) adapter.setList(rows) else adapter.addData(rows)
            // An empty page leaves lastId as it was.
            rows.lastOrNull()?.let { last -> lastId = last.id }
            refresh.finishRefresh()
            if (rows.size < PAGE_SIZE) refresh.finishLoadMoreWithNoMoreData() else refresh.finishLoadMore()
            setEmptyViewVisiable(adapter.data.isEmpty())
        })
        mViewModel.loadingChange.requestErrorLiveData.observeInActivity(this, Observer {
            refresh.finishRefresh(false)
            refresh.finishLoadMore(false)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SUBMIT && resultCode == RESULT_OK) {
            lastId = 0
            // Clears the no-more-data state so that load-more works on the reloaded list.
            refresh.resetNoMoreData()
            load()
        }
    }

    companion object {
        const val PAGE_SIZE = 10
        private const val SUBMIT = 1
    }
}
