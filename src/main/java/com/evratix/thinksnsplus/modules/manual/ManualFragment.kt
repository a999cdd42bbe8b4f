/*
 * Shows the manual list in a two-column grid with pull-to-refresh. lazyLoadData and every pull
 * call loadManualList. The list observer fills the adapter and ends the refresh; the error
 * observer ends the refresh and load-more as failed. A refresh event from the view model calls
 * autoRefresh, which runs the same pull listener. Tapping an item opens its H5 page, or the native
 * detail screen when it has no H5 page.
 */
package com.evratix.thinksnsplus.modules.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity

class ManualFragment :
    BaseFragment<ManualViewModel>(R.layout.fragment_manual) {

    /**
     * One adapter instance is shared by the RecyclerView, the click listener and every observer.
     */
    private val manualAdapter : ManualAdapter by lazy {  ManualAdapter()}

    override fun init(view: View?, savedInstanceState: Bundle?) {
    }

    fun showEmptyView() {
        manualAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.list_empty_view,null))
    }

    override fun initViewOver() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            // Jumps back to the first item before the list is reloaded.
            requireView().findViewById<RecyclerView>(R.id.recyclerview).scrollToPosition(0)
            lazyLoadData()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).run {
            layoutManager= GridLayoutManager(context,2)
            adapter=manualAdapter
        }
        manualAdapter.setOnItemClickListener{ adapter, view, position ->
            // A manual without an H5 page shows its text in ManualDetailActivity.
            if (manualAdapter.getItem(position).h5_url.isNullOrEmpty()) {
                ManualDetailActivity.start(activity, manualAdapter.getItem(position).id)
                return@setOnItemClickListener
            }
            // Opens the H5 page under the product_manual title string.
            CustomWEBActivity.start(activity,manualAdapter.getItem(position).h5_url,0,getString(R.string.product_manual))

        }
    }

    override fun lazyLoadData() {
        mViewModel.loadManualList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setObserver() {
        super.setObserver()
        // Each refresh event from the view model starts a pull-to-refresh, so the reload goes
        // through the listener set in initViewOver.
        mViewModel.getRefreshEvent().observeInFragment(this, Observer {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        })
        mViewModel.getManualListLiveData().observeInFragment(this, Observer{
            manualAdapter.setList(it.list)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            // The empty view is set after every successful load, and the adapter shows it only
            // while its list is empty.
            showEmptyView()
        })
        mViewModel.loadingChange.requestErrorLiveData.observeInFragment(
            this, Observer {
                showEmptyView()
                // Passing false marks the pending refresh and load-more as failed, so both
                // indicators stop.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(false)
            })
    }
}
