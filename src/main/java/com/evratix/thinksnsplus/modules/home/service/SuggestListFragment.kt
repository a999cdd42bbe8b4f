/*
 * Shows a paged list of suggestions that can be filtered by product and by state, and lets the
 * user open a suggestion's details or vote on it. Pull-to-refresh resets the view model's page
 * info and loads the first page. Load-more fetches again with the cursor the previous result left
 * in the page info. The list observer replaces the rows while the page info is still on its first
 * page and appends them otherwise. Filter popups, search changes and a tagged bus event all go
 * through autoRefresh, so every reload takes the same reset-then-fetch path.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.dialog.BottomListDialog
import com.evratix.thinksnsplus.modules.home.service.adapter.SuggestListAdapter
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.simple.eventbus.Subscriber

/**
 * The two view ids passed to the base class are the same ones that onClick handles to open the
 * filter popups.
 */
class SuggestListFragment : BaseFragment<SuggestViewModel>(R.layout.fragment_suggest_list, intArrayOf(R.id.ll_product, R.id.ll_state), true) {

    private val suggestAdapter by lazy {
        SuggestListAdapter()
    }

    private fun fetchSuggestList() {
        mViewModel.loadSuggestList()
    }

    private fun showProductListPopup() {

        // The first entry pairs a null key with the "all" label, so choosing it sets productKey
        // back to null.
        val list = arrayListOf<Pair<Int?, String?>>()
        list.add(Pair(null, getString(com.launch.core.R.string.all)))
        mViewModel.productList.forEachIndexed { _, bean ->
            list.add(Pair(bean.key, bean.name))
        }
        val dialog = BottomListDialog(requireContext(), getString(com.launch.core.R.string.product), list) { keyId, value, _ ->
            mViewModel.productKey = keyId
            requireView().findViewById<TextView>(R.id.tv_product_name).text = value
            // autoRefresh fires the refresh listener set up in initViewOver, so the new key is
            // used on a fresh first page rather than appended to the old rows.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        }

        XPopup.Builder(context).enableDrag(false).asCustom(dialog).show()

    }

    private fun showStatePopup() {

        val list = arrayListOf<Pair<Int?, String?>>()
        list.add(Pair(null, getString(com.launch.core.R.string.all)))
        // Keys 1 to 5 go into the view model's status exactly as written, and null again stands
        // for all states.
        list.add(Pair(1, getString(com.launch.core.R.string.state_not_processed)))
        list.add(Pair(2, getString(com.launch.core.R.string.state_adopted)))
        list.add(Pair(3, getString(com.launch.core.R.string.state_optimizing)))
        list.add(Pair(4, getString(com.launch.core.R.string.state_not_do)))
        list.add(Pair(5, getString(com.launch.core.R.string.suggest_state_solved)))
        val dialog = BottomListDialog(requireContext(), getString(com.launch.core.R.string.state), list) { keyId, value, _ ->
            mViewModel.status = keyId
            requireView().findViewById<TextView>(R.id.tv_state).text = value
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        }

        XPopup.Builder(context).enableDrag(false).asCustom(dialog).show()
    }

    fun showEmptyView() {
        // The view is inflated without a parent. It is set again after every load and every error.
        val emptyView = LayoutInflater.from(context).inflate(com.launch.core.R.layout.list_empty_view, null)
        suggestAdapter.setEmptyView(emptyView)
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {}

    override fun initViewOver() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // The list scrolls to the top and paging is reset before the fetch. The observer
                // then sees a first page and replaces the rows instead of appending them.
                requireView().findViewById<RecyclerView>(R.id.recyclerview).scrollToPosition(0)
                mViewModel.pageInfo.reset()
                fetchSuggestList()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Paging is not reset here, so the cursor stored from the last result selects the
                // next page and the observer appends.
                fetchSuggestList()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = suggestAdapter
        suggestAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, SuggestDetailsActivity::class.java)
            intent.putExtra("id", suggestAdapter.data[position].id)
            startActivity(intent)
        }
        suggestAdapter.addChildClickViewIds(R.id.tv_support, R.id.tv_oppose)
        suggestAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = suggestAdapter.getItem(position)
            when (view.id) {
                R.id.tv_support -> {
                    // A vote is sent only while vote_status is 0. Support sends 1 and oppose sends
                    // 2, and taps on an item that already has a vote do nothing.
                    if (item.vote_status == 0) {
                        mViewModel.suggestVote(1, item.id)
                    }
                }
                R.id.tv_oppose -> {
                    if (item.vote_status == 0) {
                        mViewModel.suggestVote(2, item.id)
                    }
                }
            }
        }
    }

    override fun lazyLoadData() {
        // The product popup builds its list from productList when it opens. If it opens before
        // this load returns, it offers only "all".
        mViewModel.loadProductList()
        fetchSuggestList()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ll_product -> {
                showProductListPopup()
            }
            R.id.ll_state -> {
                showStatePopup()
            }
        }
    }

    /**
     * Any post with this tag refreshes the list. The string payload is ignored.
     */
    @Subscriber(tag = "EVENT_REFRESH_SUGGEST_LIST")
    fun onMessageEvent(msg: String) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
    }

    override fun setObserver() {
        super.setObserver()
        mViewModel.suggestListLiveData.observeInFragment(this, androidx.lifecycle.Observer { list ->
            if (mViewModel.pageInfo.isFirstPage()) {
                suggestAdapter.setList(list)
            } else {
                suggestAdapter.addData(list)
            }
            // the id of the last loaded item is the cursor for the next page
            mViewModel.pageInfo.nextPage(list.lastOrNull()?.id)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            // A page shorter than PAGE_SIZE closes load-more. A page of exactly PAGE_SIZE keeps it
            // open, so when the last page is full, one more request returns an empty list, and
            // that empty result closes it.
            if (list.size < mViewModel.pageInfo.PAGE_SIZE) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            }
            showEmptyView()
        })
        mViewModel.loadingChange.requestErrorLiveData.observeInFragment(this, androidx.lifecycle.Observer {
            showEmptyView()
            // Both the refresh and the load-more are finished as failed, since either one may have
            // been running.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(false)
        })
        // A change in the search content only starts a refresh. Its value is not used here.
        mViewModel.searchContentLiveData.observeInFragment(this, androidx.lifecycle.Observer {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        })
        mViewModel.voteLiveData.observeInFragment(this, androidx.lifecycle.Observer {
            // The labelled run lets return@breaking stop the whole loop at the first matching id.
            // A return from the forEach lambda alone would only skip to the next item.
            run breaking@{
                suggestAdapter.data.forEachIndexed { index, suggest ->
                    if (suggest.id == it.suggest.id) {
                        // Counts and status are copied into the loaded item in place, and only
                        // that row is redrawn. A result whose id is not in the loaded list changes
                        // nothing.
                        suggest.support_count = it.suggest.support_count
                        suggest.oppose_count = it.suggest.oppose_count
                        suggest.vote_status = it.vote_status
                        suggestAdapter.notifyItemChanged(index)
                        return@breaking
                    }
                }
            }
        })
    }

    /**
     * Returning true asks the base class to use the event bus, which the tagged subscriber above
     * depends on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
