/*
 * Shows a filterable, paged list of diagnostic reports in an expandable list. The three tab clicks
 * open popups that set a product key, a year-month string or a fault-code range. Each choice
 * stores its value in a field and starts the refresh layout's auto refresh. onRefresh resets the
 * last_id cursor and the load-more state before calling loadReports, while onLoadMore reuses the
 * cursor that the listData observer takes from the last child of the last group. The view model's
 * LiveData feeds the adapter, the end-of-data state, the product choices and a reload after a
 * delete.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.common.utils.MLog
import com.evratix.common.widget.badgeview.DisplayUtil
import com.evratix.thinksnsplus.adapter.ReportListAdapter
import com.evratix.thinksnsplus.dialog.BottomListDialog
import com.evratix.thinksnsplus.dialog.DateWheelDialog
import com.evratix.thinksnsplus.dialog.DeleteElnoRelConfirmPopupView
import com.us.evtavo.R

/**
 * 诊断报告
 */
class ElnoRelListActivity : BaseToolBarActivity<ElnoRelVM>(R.layout.activity_report_list,
    intArrayOf(R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3)),
    OnRefreshListener,
    OnLoadMoreListener {

    var dateXPopup: BasePopupView? = null
    /**
     * Paging cursor sent with every load. It is null on the very first load, 0 after any refresh,
     * and otherwise the id of the last report shown.
     */
    var last_id: Int? = null
    /**
     * A null value here, as in code_num, comes from the "all" entry that heads each choice list.
     */
    var productKey: Int? = null
    var code_num: Int? = null

    var productList = mutableListOf<Pair<Int?,String?>>()
    /**
     * An empty string means no month has been picked yet, and it is sent to the view model as is.
     */
    var date: String = ""

    private fun initProductListPopup(){
        val listDialog =
            BottomListDialog(this, getString(com.launch.core.R.string.product), productList) { key, value, index ->
                productKey = key
                findViewById<TextView>(R.id.tv_product_name).text = value
                findViewById<SmartRefreshLayout>(R.id.smr_layout).autoRefresh()
            }
        XPopup.Builder(this)
            .enableDrag(false)
            .asCustom(
                listDialog

            )
            .show()
    }

    private fun showDeleteConfirmDialog(id: String){
        XPopup.Builder(this)
            .asCustom(
                DeleteElnoRelConfirmPopupView(this) {
                    mViewModel.deleteReport(id)
                }
            )
            .show()
    }

    private fun loadReports() {
        mViewModel.loadElnoRelListByDate(productKey, date,code_num, last_id)
    }

    private fun showDateWheelDialog(

    ) {
        val dateWheelDialog = DateWheelDialog(this)
        dateWheelDialog.setOnConfirmListener(object : DateWheelDialog.OnConfirmListener{
            override fun onConfirmClickListener(yearSelect: String?, monthSelect: String?) {
                // Builds "year-month" from the wheel; autoRefresh goes through onRefresh, which
                // resets the cursor and re-enables load-more, with the other filters kept.
                date = "$yearSelect-$monthSelect"
                findViewById<SmartRefreshLayout>(R.id.smr_layout).autoRefresh()
            }

        })
        dateXPopup =  XPopup.Builder(this)
            .enableDrag(false)
            .asCustom(
                dateWheelDialog
            )
        dateXPopup?.show()

    }


    private fun initDtcListPopup() {
        val faultList = mutableListOf<Pair<Int?,String?>>()
        // Keys 1 to 5 are range codes sent as code_num, and null keeps every count. For example,
        // picking "6-10" sets code_num to 2 and the label to "6-10".
        faultList.add(Pair(null, getString(com.launch.core.R.string.all)))
        faultList.add(Pair(1, "0-5"))
        faultList.add(Pair(2, "6-10"))
        faultList.add(Pair(3, "11-20"))
        faultList.add(Pair(4, "20-50"))
        faultList.add(Pair(5, ">50"))
        val listDialog = BottomListDialog(this, getString(com.launch.core.R.string.number_of_fault_codes), faultList) { key, value, _ ->
                code_num = key
                findViewById<TextView>(R.id.tv_fault_code_num).text = value
                findViewById<SmartRefreshLayout>(R.id.smr_layout).autoRefresh()
            }
        XPopup.Builder(this)
            .enableDrag(false)
            .asCustom(listDialog)
            .show()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadReports()
    }

    override fun init() {
        val adapter = ReportListAdapter(this, findViewById(R.id.elv_report))
        findViewById<ExpandableListView>(R.id.elv_report).setAdapter(adapter)
        val wm = windowManager
        val width: Int = wm.defaultDisplay.width //屏幕宽度
        // Places the group indicator between 40dp and 10dp from the right edge. For example, a
        // 1080px wide screen at density 3 gives bounds 960 to 1050.
        findViewById<ExpandableListView>(R.id.elv_report).setIndicatorBounds(
            width - DisplayUtil.dp2px(
                this,
                40f
            ), width - DisplayUtil.dp2px(this, 10f)
        )
        findViewById<SmartRefreshLayout>(R.id.smr_layout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.smr_layout).setOnLoadMoreListener(this)
        // Stops a short list that does not fill the screen from triggering load more on its own.
        findViewById<SmartRefreshLayout>(R.id.smr_layout).setEnableLoadMoreWhenContentNotFull(false)

        // This first load runs before any refresh, so last_id is still null.
        loadReports()
        mViewModel.loadProductList()
        //加载回来的分组数据添加进 adapter
        mViewModel.listData.observeInActivity(this) {
            // Both finish calls run on every result because the same LiveData answers both refresh
            // and load more.
            findViewById<SmartRefreshLayout>(R.id.smr_layout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smr_layout).finishLoadMore()

            if (it.isNotEmpty()) {
                // Assumes the last group has at least one child, since last() is called on its
                // child list.
                last_id = it.last().child.last().id
            }
            // The empty image shows whenever the list loaded is empty.
            findViewById<ImageView>(R.id.iv_empty).visibility =
                if (it.isNotEmpty()) View.GONE else View.VISIBLE
            adapter.setDataList(it)

        }
        mViewModel.openLoaderMore.observeInActivity(this) {
            // A false value shows the no-more-data footer and blocks paging until onRefresh turns
            // it back on.
            if (!it)
                findViewById<SmartRefreshLayout>(R.id.smr_layout).finishLoadMoreWithNoMoreData()
        }

        mViewModel.productListLiveData.observe(this){
            // The list is rebuilt on each emission with "all" first, and it stays empty until the
            // products have loaded.
            productList.clear()
            productList.add(Pair(null, getString(com.launch.core.R.string.all)))
            it.list.forEach { item ->
                productList.add(Pair(item.key, item.name))
            }
        }
        mViewModel.delSuc.observeInActivity(this){
            if (it){
                // A successful delete reloads from the first page through onRefresh.
                findViewById<SmartRefreshLayout>(R.id.smr_layout).autoRefresh()
            }
        }


        // The adapter passes up the report id, and deleteReport runs only if the confirm popup is
        // accepted.
        adapter.setOnDelReportListener(object : ReportListAdapter.OnDelReportListener{
            override fun onSelect(id: String) {
                showDeleteConfirmDialog(id)
            }
        })


    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ll_tab1 -> {
                MLog.e("weq","----")
                initProductListPopup()
            }
            R.id.ll_tab2 -> showDateWheelDialog()
            R.id.ll_tab3 -> initDtcListPopup()
        }
    }

    override fun setTitle(): String {
        return getString(com.launch.core.R.string.diagnose_report)
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets the view model flag and the layout's load-more setting, so an earlier
        // no-more-data state does not block paging once the filters change.
        last_id = 0
        mViewModel.openLoaderMore.value = true
        findViewById<SmartRefreshLayout>(R.id.smr_layout).setEnableLoadMore(true)
        loadReports()
    }
}
