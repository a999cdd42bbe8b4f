/*
 * Shows the help screen's question groups and a search over them. init() sets up the list with the
 * expandable adapter, turns off pull-to-refresh and asks the view model for page 1, and each
 * load-more asks for currentPage + 1. The commonFaqList observer turns each group into a title
 * node that holds its question nodes and keeps them in groups. Because groups outlives a search,
 * an empty search can show them again. The search button, whose id is passed to the base class,
 * either restores groups or starts a search whose results replace the list and turn off load-more.
 */
package com.evratix.thinksnsplus.modules.home.message.help

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.data.beans.question.QuestionNode
import com.evratix.thinksnsplus.data.beans.question.QuestionTitleNode
import com.evratix.thinksnsplus.modules.home.message.help.adapter.QuestionExpandAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

/**
 * Help: the common questions in groups (a title opens or closes its questions), more on
 * load-more, and a search over the questions. A question opens its answer.
 */
class FAQListActivity : BaseToolBarActivity<ServiceAndHelpViewModel>(R.layout.activity_faq_list, intArrayOf(R.id.tv_faq_search)) {

    private val adapter = QuestionExpandAdapter()
    /**
     * Title nodes for every common-question page loaded so far, kept apart from the adapter so
     * that search results can replace the view without losing them.
     */
    private val groups = mutableListOf<BaseNode>()

    override fun setTitle(): String = getString(R.string.help_faq)

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_faq).apply {
            layoutManager = LinearLayoutManager(this@FAQListActivity)
            adapter = this@FAQListActivity.adapter
        }
        findViewById<SmartRefreshLayout>(R.id.srl_faq).apply {
            setEnableRefresh(false)
            setOnLoadMoreListener { mViewModel.loadCommonFaq(mViewModel.currentPage + 1) }
        }
        mViewModel.loadCommonFaq(1)
    }

    override fun onClick(v: View) {
        val text = findViewById<EditText>(R.id.et_faq_search).text.toString().trim()
        if (text.isEmpty()) {
            // An empty search goes back to the common questions.
            adapter.setList(groups)
            // Turns load-more back on, since the search result observer turned it off.
            findViewById<SmartRefreshLayout>(R.id.srl_faq).setEnableLoadMore(true)
        } else {
            mViewModel.searchFaq(text)
        }
    }

    override fun setObserver() {
        val refresh = findViewById<SmartRefreshLayout>(R.id.srl_faq)
        // loadCommonFaq sets currentPage before the request, so 1 here means a first page: the
        // kept groups are dropped before it is added, and later pages append.
        mViewModel.commonFaqList.observe(this) { page ->
            if (mViewModel.currentPage == 1) groups.clear()
            page.forEach { group ->
                groups.add(QuestionTitleNode(group.title, group.list.orEmpty().map { QuestionNode(it) }.toMutableList<BaseNode>()))
            }
            adapter.setList(groups)
            // An empty page is taken as the end and stops load-more; any other page only ends the
            // spinner.
            if (page.isEmpty()) refresh.finishLoadMoreWithNoMoreData() else refresh.finishLoadMore()
        }
        mViewModel.searchResult.observe(this) { found ->
            refresh.setEnableLoadMore(false)
            // Found questions are shown flat, without titles, and load-more stays off until an
            // empty search restores groups.
            adapter.setList(found.map { QuestionNode(it) })
            setEmptyViewVisiable(found.isEmpty())
        }
    }
}
