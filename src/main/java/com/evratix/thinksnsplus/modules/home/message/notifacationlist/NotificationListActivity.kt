/*
 * Lists system notifications ten to a page, with pull-to-refresh and load-more. The view model
 * holds the rows in notificationList and the page counter in currentPage. Refresh empties the list
 * through resetList and asks for currentPage, while load-more asks for currentPage + 1. Only the
 * listLiveData observer moves the counter: an arrival into an empty list sets it to 1 and any
 * later arrival adds one. Tapping a row opens a FAQ or a web page.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.adapter.NotificationNewAdapter
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

/**
 * The system notifications, ten a page. A FAQ notice (type 4, its link the FAQ's id) opens the FAQ;
 * another notice with a link opens the link.
 */
class NotificationListActivity : BaseToolBarActivity<NotificationViewModel>(R.layout.activity_message_list) {

    private val adapter = NotificationNewAdapter()

    override fun setTitle(): String = getString(R.string.system_notifications)

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_messages).apply {
            layoutManager = LinearLayoutManager(this@NotificationListActivity)
            adapter = this@NotificationListActivity.adapter
        }
        val refresh = findViewById<SmartRefreshLayout>(R.id.srl_messages)
        refresh.setOnRefreshListener {
            mViewModel.resetList()
            // Clears the no-more-data state that a short last page set, so load-more works again
            // after the refresh.
            refresh.setNoMoreData(false)
            mViewModel.getNotifications(mViewModel.currentPage)
        }
        refresh.setOnLoadMoreListener { mViewModel.getNotifications(mViewModel.currentPage + 1) }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // A null or non-numeric link gives null here, so a type 4 notice without a numeric
            // link falls through to the web branch.
            val faqId = item.link?.toIntOrNull()
            if (item.type == 4 && faqId != null) {
                NotificationDetailActivityNew.start(this, faqId)
            } else if (!item.link.isNullOrEmpty()) {
                CustomWEBActivity.start(this, item.link, item.msg_title)
            }
        }
        mViewModel.getNotifications(mViewModel.currentPage)
    }

    override fun setObserver() {
        val refresh = findViewById<SmartRefreshLayout>(R.id.srl_messages)
        mViewModel.listLiveData.observeInActivity(this) {
            val page = it.data ?: emptyList()
            // Checked before addAll, so the first page after a reset sets the counter to 1 and the
            // second sets it to 2.
            if (mViewModel.notificationList.isEmpty()) mViewModel.currentPage = 1 else mViewModel.currentPage++
            mViewModel.notificationList.addAll(page)
            adapter.setList(mViewModel.notificationList)
            setEmptyViewVisiable(adapter.data.isEmpty())
            refresh.finishRefresh()
            // A page shorter than ten rows, for example 7, is taken as the last one and stops
            // load-more.
            if (page.size < 10) refresh.finishLoadMoreWithNoMoreData() else refresh.finishLoadMore()
        }
    }
}
