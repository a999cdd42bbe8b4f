/*
 * Loads messages through HomePageViewModel using a cursor, lastId. A cursor of 0 asks for the
 * first page, and each page that arrives moves the cursor to the id of its last item.
 * Pull-to-refresh resets the cursor and the no-more-data flag; load-more sends the current cursor.
 * The observer replaces the list for the first page and appends later pages.
 */
package com.evratix.thinksnsplus.modules.home.message

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.modules.home.home.HomePageViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

/** Comments, replies and likes on the user's posts and comments, newest first, paged by the last id. */
class InteractiveMessageActivity : BaseToolBarActivity<HomePageViewModel>(R.layout.activity_message_list) {

    private val adapter = InteractiveMessageAdapter()
    private var lastId = 0

    override fun setTitle(): String = getString(R.string.interactive_messages)

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_messages).apply {
            layoutManager = LinearLayoutManager(this@InteractiveMessageActivity)
            adapter = this@InteractiveMessageActivity.adapter
        }
        val refresh = findViewById<SmartRefreshLayout>(R.id.srl_messages)
        refresh.setOnRefreshListener {
            lastId = 0
            refresh.setNoMoreData(false)
            mViewModel.loadInteractiveMessage(lastId, PAGE_SIZE)
        }
        refresh.setOnLoadMoreListener { mViewModel.loadInteractiveMessage(lastId, PAGE_SIZE) }
        mViewModel.loadInteractiveMessage(lastId, PAGE_SIZE)
    }

    override fun setObserver() {
        val refresh = findViewById<SmartRefreshLayout>(R.id.srl_messages)
        mViewModel.interactiveMessageLiveData.observeInActivity(this) {
            // The cursor is still the one sent with the request here, because it is updated only
            // on the next line.
            if (lastId == 0) adapter.setList(it) else adapter.addData(it)
            // An empty page leaves the cursor as it was.
            it.lastOrNull()?.let { last -> lastId = last.id }
            setEmptyViewVisiable(adapter.data.isEmpty())
            refresh.finishRefresh()
            // A short page, for example 7 of 10, ends load-more. A full page of 10 allows one more
            // request, which may come back empty.
            if (it.size < PAGE_SIZE) refresh.finishLoadMoreWithNoMoreData() else refresh.finishLoadMore()
        }
        // On a request error both indicators finish as failed. The cursor does not change, so the
        // next load asks for the same page again.
        mViewModel.loadingChange.requestErrorLiveData.observeInActivity(this) {
            refresh.finishRefresh(false)
            refresh.finishLoadMore(false)
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
