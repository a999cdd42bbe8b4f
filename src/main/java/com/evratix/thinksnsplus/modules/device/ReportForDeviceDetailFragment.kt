/*
 * Shows a device's reports in an expandable, grouped list with pull-to-refresh and paged loading,
 * backed by ElnoRelVM. initViewOver reads the "sn" and "report_device_name" arguments, sets up the
 * adapter and refresh layout, and subscribes to the view model's live data. Refresh resets the
 * last_id cursor to 0, load-more reuses it, and both go through requestReports. Each posted list
 * ends the spinners and moves the cursor. A delete picked in the adapter passes through a confirm
 * popup to deleteReport, and a reported success starts a fresh refresh.
 */
package com.evratix.thinksnsplus.modules.device

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.lxj.xpopup.core.BasePopupView
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.common.bean.ElnoRelListSecondaryBean
import com.evratix.common.widget.badgeview.DisplayUtil
import com.evratix.thinksnsplus.adapter.ReportListAdapter
import com.evratix.thinksnsplus.data.beans.ProductBean
import com.evratix.thinksnsplus.modules.home.reportlist.ElnoRelVM
import com.evratix.thinksnsplus.widget.popwindow.DeletePostConfirmPopupView

import com.us.evtavo.R

import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_device_detail_report_list.*

class ReportForDeviceDetailFragment : BaseFragment<ElnoRelVM>(R.layout.fragment_device_detail_report_list), OnRefreshListener, OnLoadMoreListener {


    var sn: String = ""
    var report_device_name: String = ""
    var last_id = 0
    var dateXPopup: BasePopupView? = null
    var productListXPopup: BasePopupView? = null
    var dtcListXPopup: BasePopupView? = null
    lateinit var list: List<ProductBean.Bean>
    var mutableList = mutableListOf<String>()

    companion object Factory {
        // The bundle is expected to hold "sn" and "report_device_name", which initViewOver reads
        // back.
        fun newInstance(bundle: Bundle) = ReportForDeviceDetailFragment().apply {
            arguments = bundle
        }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {

    }

    override fun lazyLoadData() {
    }


    override fun initViewOver() {
        super.initViewOver()
        // A missing argument becomes an empty string.
        sn = arguments?.getString("sn") ?: ""
        report_device_name = arguments?.getString("report_device_name") ?: ""

        // Starts the first load through the refresh listener, which is attached further down in
        // this method.
        smr_layout.autoRefresh()
        val expandableListView = elv_report
        val adapter = ReportListAdapter(activity, expandableListView)
        expandableListView.setAdapter(adapter)


        val windowManager = activity.windowManager; // 获取窗口管理器
        val display = windowManager.defaultDisplay;//获取显示设备
        val width = display.width
        // Puts the group indicator near the right edge, between 40dp and 10dp in from it; on a
        // 1080px-wide screen at density 3 that is 960 to 1050.
        expandableListView.setIndicatorBounds(width - DisplayUtil.dp2px(activity, 40f), width - DisplayUtil.dp2px(activity, 10f));

        smr_layout.setOnRefreshListener(this)
        smr_layout.setOnLoadMoreListener(this)
        // Load-more stays off while the list does not fill the screen.
        smr_layout.setEnableLoadMoreWhenContentNotFull(false)

        mViewModel.listData.observeInFragment(this,object :Observer<List<ElnoRelListSecondaryBean>>{
            override fun onChanged(t: List<ElnoRelListSecondaryBean>?) {
                smr_layout.finishRefresh()
                smr_layout.finishLoadMore()
                // The next page starts after the last report shown.
                last_id = t?.lastOrNull()?.child?.lastOrNull()?.id ?: 0
               adapter.setDataList(t)
            }

        })
        mViewModel.openLoaderMore.observeInFragment(this,object :Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
                // False means the last page was reached, so load-more stops until the next
                // refresh. A null value would throw here.
                if (!t!!){
                    smr_layout.finishLoadMoreWithNoMoreData()
                }
            }

        })


        mViewModel.productListLiveData.observe(viewLifecycleOwner,object : Observer<ProductBean>{
            override fun onChanged(t: ProductBean?) {
                // Puts an "ALL" entry with id 0 ahead of the posted bean's list, leaving the bean as
                // it is, so it also heads the names, which are made anew.
                list = listOf(ProductBean.Bean(0,"ALL")) + t!!.list
                mutableList.clear()
                list.forEach {
                    mutableList.add(it.name)
                }
            }

        })

        mViewModel.delSuc.observeInFragment(this,object :Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
               // Reloads from the first page after a successful delete.
               if (t!!) smr_layout.autoRefresh()
            }

        })
        adapter.setOnDelReportListener(object :ReportListAdapter.OnDelReportListener{
            override fun onSelect(id: String) {
                showDeleteConfirmDialog(id)
            }

        })
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Re-enables load-more, which finishLoadMoreWithNoMoreData turned off when the last page
        // was reached.
        mViewModel.openLoaderMore.value = true
        smr_layout.setEnableLoadMore(true)
        last_id = 0
        requestReports()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestReports()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }



    // The third to fifth arguments are fixed, and last_id is the paging cursor, where 0 asks for
    // the first page.
    private fun requestReports() {
        mViewModel.loadElnoRelList(
            sn,
            report_device_name,
            null,
            "",
            0,
            last_id)
    }


    // On confirm, the popup's lambda calls deleteReport with this id, and the outcome arrives
    // through delSuc.
    private fun showDeleteConfirmDialog(id:String) {
        XPopup.Builder(activity)
            .asCustom(DeletePostConfirmPopupView(activity) {
                mViewModel.deleteReport(id)
            })
            .show()
    }



}
