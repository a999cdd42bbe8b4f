/*
 * Shows a paged list of bug feedback entries, with product and state filters, pull-to-refresh,
 * load-more and a per-row thumb toggle. Refresh, load-more and filter changes all ask the view
 * model for a page. The bugList observer then fills the adapter and moves the paging cursor
 * forward. Filter dialogs and outside events never load directly; they call autoRefresh, which
 * runs the refresh listener. Thumb changes come from the view model or the event bus and update
 * the matching row in place.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.data.beans.BugBean
import com.evratix.thinksnsplus.data.beans.ProductBean
import com.evratix.thinksnsplus.dialog.BottomListDialog
import com.evratix.thinksnsplus.modules.home.service.adapter.BugListAdapter
import kotlinx.android.synthetic.main.fragment_bug_feedback.*
import org.simple.eventbus.Subscriber

/**
 * The id array routes taps on ll_product and ll_state to onClick.
 */
class BugFeedbackFragment : BaseFragment<BugFeedbackListViewModel>(R.layout.fragment_bug_feedback, intArrayOf(R.id.ll_product, R.id.ll_state), true) {

    private val bugAdapter by lazy { BugListAdapter() }

    override fun init(view: View?, savedInstanceState: Bundle?) {
    }

    override fun initViewOver() {
        smartRefreshLayout.setOnRefreshListener {
            // Resetting paging before loading makes the observer treat the result as the first
            // page and replace the list instead of appending.
            recyclerview.scrollToPosition(0)
            mViewModel.paging().reset()
            loadData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            loadData()
        }

        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = bugAdapter
        bugAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(activity, BugFeedbackDetailsActivity::class.java).apply {
                // The detail screen receives the row's id under the key "id".
                putExtra("id", bugAdapter.data[position].id)
            })
        }
        bugAdapter.addChildClickViewIds(R.id.tv_met)
        bugAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_met -> {
                    // The row is not changed here; it flips only when thumbResults reports an id.
                    mViewModel.thumb(bugAdapter.getItem(position).id, bugAdapter.getItem(position).id)
                }
            }
        }
    }

    override fun lazyLoadData() {
        // The first load goes through loadFirstPage rather than the refresh listener.
        mViewModel.loadFirstPage()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ll_product -> {
                showProductListPopup()
            }
            R.id.ll_state -> {
                showStatePopup()
            }
        }
    }

    private fun loadData() {
        mViewModel.loadPage()
    }

    private fun showProductListPopup() {
        val data = ArrayList<Pair<Int?, String>>().apply {
            // The null key stands for the "all" entry that comes before the real products.
            add(Pair(null, getString(R.string.all)))
            val productBeans: List<ProductBean.Bean> = mViewModel.productList()
            productBeans.forEach {
                add(Pair(it.key, it.name))
            }
        }
        val dialog = BottomListDialog(
            requireContext(),
            getString(R.string.product),
            data
        ) { key, name, _ ->
            mViewModel.filterByProduct(key)
            requireView().findViewById<TextView>(R.id.tv_product_name).text = name
            // autoRefresh runs the refresh listener, so paging resets and the list reloads with
            // the new filter.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        }
        XPopup.Builder(context).enableDrag(false).asCustom(dialog).show()
    }

    private fun showStatePopup() {
        val data = ArrayList<Pair<Int?, String>>().apply {
            add(Pair(null, getString(R.string.all)))
            // Keys 1 to 5 are the state codes passed to filterByState.
            add(Pair(1, getString(R.string.state_not_processed)))
            add(Pair(2, getString(R.string.state_adopted)))
            add(Pair(3, getString(R.string.state_optimizing)))
            add(Pair(4, getString(R.string.state_not_do)))
            add(Pair(5, getString(R.string.bug_state_solved)))
        }
        val dialog = BottomListDialog(
            requireContext(),
            getString(R.string.state),
            data
        ) { key, name, _ ->
            mViewModel.filterByState(key)
            requireView().findViewById<TextView>(R.id.tv_state).text = name
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        }
        XPopup.Builder(context).enableDrag(false).asCustom(dialog).show()
    }

    // Flips the thumb state of the bug with the given id and adjusts its count
    private fun toggleThumb(id: Int) {
        // Looks the row up by id because the event may come from the detail screen; if the bug is
        // not loaded, nothing happens.
        val i = bugAdapter.data.indexOfFirst { it.id == id }
        if (i >= 0) {
            val bugBean = bugAdapter.getItem(i)
            // A non-null is_thumb means thumbed, so a row with count 3 and no thumb becomes count
            // 4 with a placeholder object set.
            if (bugBean.is_thumb != null) {
                bugBean.thumb_count--
                bugBean.is_thumb = null
            } else {
                bugBean.thumb_count++
                bugBean.is_thumb = Any()
            }
            bugAdapter.notifyItemChanged(i)
        }
    }

    fun showEmptyView() {
        // The empty view is set after every load or error; the adapter shows it only while its
        // data is empty.
        bugAdapter.setEmptyView(
            LayoutInflater.from(context).inflate(R.layout.list_empty_view, null)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean = true

    @Subscriber(tag = "EVENT_REFRESH_BUG_LIST")
    fun onMessageEvent(msg: String) {
        // Reloads the list after a submission and shows the submit tip.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        mViewModel.showSuccessTips(getString(R.string.bug_submit_tip))
    }

    @Subscriber(tag = "BUG_DETAIL_THUMB")
    fun onMessageEvent(id: Int) {
        toggleThumb(id)
    }

    override fun setObserver() {
        super.setObserver()
        mViewModel.bugList().observeInFragment(this, Observer<List<BugBean>> {
            // The first page replaces the rows and later pages are appended.
            if (mViewModel.paging().isFirstPage()) {
                bugAdapter.setList(it)
            } else {
                bugAdapter.addData(it)
            }
            // The cursor for the next page is the last item's id, or null when the page came back
            // empty.
            mViewModel.paging().nextPage(it.lastOrNull()?.id)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            // A short page, such as 12 items when PAGE_SIZE is 20, marks the end so load-more
            // stops.
            if (it.size < mViewModel.paging().PAGE_SIZE) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishLoadMoreWithNoMoreData()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishLoadMore()
            }
            showEmptyView()
        })
        mViewModel.loadingChange.requestErrorLiveData.observeInFragment(this, Observer<String> {
            showEmptyView()
            // Ends both the refresh and the load-more as failed so neither spinner keeps running.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(false)
        })
        mViewModel.thumbResults().observeInFragment(this, Observer {
            // Flips the row whose thumb request the view model reported.
            toggleThumb(it)
        })
        mViewModel.searchText().observeInFragment(this, Observer<String?> {
            // A change in search text reloads from the first page through the refresh listener.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        })
    }
}
