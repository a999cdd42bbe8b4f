/*
 * Backs the diagnostic report list screen. It loads report pages from ElnoRelRepository, groups
 * all rows loaded so far by month, and publishes that list and a paging flag through event
 * LiveData. The like, collect, delete, share and teaching-case actions each launch a coroutine in
 * viewModelScope and hand off to a suspend routine, and their results come back through their own
 * event LiveData fields. collectionRequest shows a loading indicator that collectionError or
 * collectionCollect hides, so those calls come in pairs.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.base.TeachingCasesBean
import com.evratix.common.bean.ElnoRelListSecondaryBean
import com.evratix.thinksnsplus.modules.home.comment.BaseCommentViewModel
import app.elnorel.repository.ElnoRelRepository
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.network.AppException
import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.CollectionBean
import com.evratix.common.bean.ElnoRelListBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ElnoRelVM : BaseCommentViewModel() {
    val elnoRelRepository: ElnoRelRepository by lazy {
        ElnoRelRepository()
    }

    var position: Int = 0
    /**
     * The rows loaded so far, grouped for the list; the first page (no cursor) starts them anew.
     */
    var elnoRelListSecondaryList: MutableList<ElnoRelListSecondaryBean> = mutableListOf()
    /**
     * Holds every row received since the last first-page load. Regrouping always starts from here,
     * so a month whose rows span two pages still forms one group.
     */
    private val loadedReports = mutableListOf<ElnoRelListBean.ListDTO>()
    var teachingCasesList: EventLiveData<List<TeachingCasesBean.ListDTO>> = EventLiveData()

    var listData: EventLiveData<List<ElnoRelListSecondaryBean>> = EventLiveData()
    var openLoaderMore: EventLiveData<Boolean> = EventLiveData()
    var delSuc: EventLiveData<Boolean> = EventLiveData()
    var addComment: EventLiveData<Int> = EventLiveData()

    var shareSuc: EventLiveData<Boolean> = EventLiveData()

    var addLikeSuc: EventLiveData<Map<String, Int>> = EventLiveData()
    var addCollectionSuc: EventLiveData<Map<String, Int>> = EventLiveData()

    /**
     * Leaves the sn and device-name filters empty; a null or 0 last_id asks for the first page and
     * resets the list.
     */
    fun loadElnoRelListByDate(product: Int?, date: String, code_num: Int?, last_id: Int?) {
        loadElnoRelList("", "", product, date, code_num, last_id)
    }

    /**
     * 获取诊断报告列表
     */
    fun loadElnoRelList(sn: String, report_device_name: String, product: Int?, date: String, code_num: Int?, last_id: Int?) {
        viewModelScope.launch {
            requestFlow({
                elnoRelRepository.listDiagReports(sn, report_device_name, product, date, code_num, PAGE_SIZE, last_id)
            }, { showErrorTips(it.errorMsg) }).collect {
                // A nonzero code or missing data only shows the message, leaving the list and the
                // paging flag as they were.
                if (it.code != 0 || it.data == null) {
                    showErrorTips(it.msg)
                    return@collect
                }
                // The first page (no cursor) drops what earlier pages accumulated, so a refresh or a
                // new filter replaces the list and later pages append to it.
                if (last_id == null || last_id == 0) loadedReports.clear()
                // A null list counts as an empty page, so openLoaderMore becomes false.
                val page = it.data.list ?: emptyList()
                loadedReports.addAll(page)
                // 集合处理: the rows grouped by month, newest first as the server sends them.
                elnoRelListSecondaryList = loadedReports.groupBy { row -> month(row.reportTime) }
                    .map { (father, child) ->
                        ElnoRelListSecondaryBean().apply {
                            this.father = father
                            this.child = child
                        }
                    }.toMutableList()
                // A page shorter than PAGE_SIZE is the last one.
                openLoaderMore.setValue(page.size >= PAGE_SIZE)
                // Posts the whole regrouped list rather than just the new page, so observers
                // replace what they show.
                listData.setValue(elnoRelListSecondaryList)
            }
        }
    }

    /**
     * Turns a report time in epoch seconds into a yyyy-MM key in the device's time zone, so
     * "1700000000" becomes 2023-11. A null or non-numeric time becomes time zero and groups under
     * the epoch month.
     */
    private fun month(reportTime: String?): String =
        SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date((reportTime?.toLongOrNull() ?: 0L) * 1000L))

    // 获取教学病例列表
    fun getTeachingCases() {
        viewModelScope.launch { loadTeachingCasesAll() }
    }

    // 根据SN查询教学病例
    fun getTeachingCases(sn: String) {
        viewModelScope.launch { loadTeachingCases(sn) }
    }

    internal suspend fun teachingCasesRequest(sn: String) = elnoRelRepository.getTeachingCasesByType(sn)

    /**
     * Clears the loading indicator before showing the error message.
     */
    internal fun onTeachingCasesError(it: AppException) {
        hideLoading()
        showErrorTips(it.errorMsg)
    }

    /**
     * 诊断报告点赞
     */
    fun like(id: String, position: Int) {
        viewModelScope.launch { likeFlow(id, position) }
    }

    /**
     * 诊断报告收藏
     */
    fun collection(id: String, position: Int) {
        viewModelScope.launch { collectionFlow(id, position) }
    }

    internal suspend fun collectionRequest(id: String): BaseResult<CollectionBean> {
        showLoading("")
        return elnoRelRepository.collect(id)
    }

    internal fun collectionError(msg: AppException) {
        hideLoading()
        showErrorTips(msg.errorMsg)
    }

    internal fun collectionCollect(position: Int, it: BaseResult<CollectionBean>) {
        hideLoading()
        if (it.code == 0) {
            // Any isCollect other than 1 posts state 0. For example, isCollect 2 with collectCount
            // 5 at position 3 posts state 0, count 5, position 3.
            addCollectionSuc.setValue(hashMapOf("state" to if(it.data.isCollect != 1) 0 else 1,"count" to it.data.collectCount, "position" to position))
        } else {
            showErrorTips(it.msg)
        }
    }

    /**
     * 删除诊断报告
     */
    fun deleteReport(id: String) {
        viewModelScope.launch { deleteReportFlow(id) }
    }

    // 奖励积分-分享
    fun earnPointFirstShare(id: Int) {
        viewModelScope.launch { earnPointFirstShareFlow(id) }
    }

    // 提交分享数据
    fun submitShare(content: String, report_id: String, report_url: String, filePath: String) {
        viewModelScope.launch { submitShareFlow(filePath, content, report_id, report_url) }
    }

    companion object {
        /**
         * Rows requested per page; a page with fewer rows than this turns paging off.
         */
        const val PAGE_SIZE = 10
    }
}
