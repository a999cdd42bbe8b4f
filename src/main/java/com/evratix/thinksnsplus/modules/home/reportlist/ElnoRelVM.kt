package com.evratix.thinksnsplus.modules.home.reportlist

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.base.TeachingCasesBean
import com.evratix.common.bean.ElnoRelListSecondaryBean
import com.evratix.thinksnsplus.modules.home.comment.BaseCommentViewModel
import app.elnorel.repository.ElnoRelRepository
import kotlinx.coroutines.launch

class ElnoRelVM : BaseCommentViewModel() {
    private val elnoRelRepository: ElnoRelRepository by lazy {
        ElnoRelRepository()
    }

    var position: Int = 0
    /**
     * Accumulates rows across pages for getElnoRelList; cleared only when page 1 is requested.
     */
    var elnoRelListSecondaryList: MutableList<ElnoRelListSecondaryBean> = mutableListOf()
    /**
     * Both getTeachingCases overloads post here, so whichever response arrives last is what
     * observers see.
     */
    var teachingCasesList: EventLiveData<List<TeachingCasesBean.ListDTO>> = EventLiveData()

    var listData: EventLiveData<List<ElnoRelListSecondaryBean>> = EventLiveData()
    var openLoaderMore: EventLiveData<Boolean> = EventLiveData()
    var delSuc: EventLiveData<Boolean> = EventLiveData()
    var addComment: EventLiveData<Int> = EventLiveData()

    var shareSuc: EventLiveData<Boolean> = EventLiveData()

    var addLikeSuc: EventLiveData<Map<String, Int>> = EventLiveData()
    var addCollectionSuc: EventLiveData<Map<String, Int>> = EventLiveData()

    /**
     * Filters by date only; serial number and device name are sent empty.
     */
    fun loadElnoRelListByDate(product: Int?, date: String, code_num: Int?, last_id: Int?) {
        getElnoRelList("", "", product, date, code_num, last_id)
    }

    /**
     * 获取诊断报告列表
     */
    fun getElnoRelList(sn: String, report_device_name: String, product: Int?, date: String, code_num: Int?, last_id: Int?) {
        viewModelScope.launch(
            block = {
                elnoRelRepository.getElnoRelList(sn, report_device_name, product, date, code_num, last_id).also {
                    // code_num serves as the page number: page 1 drops what earlier pages
                    // accumulated, so a refresh replaces the list and later pages append to it.
                    if (code_num == 1) elnoRelListSecondaryList.clear()
                }.let {
                    // 集合处理
                    elnoRelListSecondaryList.addAll(it.list)
                    // The response's list is swapped for the accumulated one, so listData always
                    // emits every loaded row, not just the latest page.
                    it.list = elnoRelListSecondaryList

                    // Load-more turns off once the current page reaches the page count, e.g.
                    // pageNum 3 of pages 3 gives false; pages 0 also gives false.
                    if (it.pageNum >= it.pages) {
                        openLoaderMore.setValue(false)
                    } else {
                        openLoaderMore.setValue(true)
                    }
                    listData.setValue(it.list)
                }
            }
        )
    }

    // 获取教学病例列表
    fun getTeachingCases() {
        viewModelScope.launch(
            block = {
                elnoRelRepository.getTeachingCases2().let {
                    teachingCasesList.setValue(it.list)
                }
            }
        )
    }

    // 根据SN查询教学病例
    fun getTeachingCases(sn: String) {
        viewModelScope.launch(
            block = {
                elnoRelRepository.getTeachingCasesByType(sn).let {
                    teachingCasesList.setValue(it.list)
                }
            }
        )
    }

    /**
     * 诊断报告点赞
     */
    fun like(id: String, position: Int) {
        viewModelScope.launch {
            handleRequest(
                block = {
                    showLoading("")
                    elnoRelRepository.likeReport(id)
                },
                doOnFailure = { hideLoading();showErrorTips(it.errorMsg) },
                doOnSuccess = {
                    hideLoading()
                    if (it.code == 0) {
                        // Any isLike other than 1, including a missing value, is reported as state
                        // 0; position is echoed back so the caller can update that row.
                        addLikeSuc.setValue(mapOf("state" to if(it.data?.isLike != 1) 0 else 1,"count" to it.data?.likeCount!!, "position" to position))
                    }
                })
        }
    }

    /**
     * 诊断报告收藏
     */
    fun collection(id: String, position: Int) {
        viewModelScope.launch {
            handleRequest(
                block = {
                    showLoading("")
                    elnoRelRepository.collect(id)
                },
                doOnFailure = { hideLoading();showErrorTips(it.errorMsg) },
                doOnSuccess = {
                    hideLoading()
                    if (it.code == 0) {
                        // Same shape as the like result: state is 1 only when isCollect is 1, with
                        // the count and the caller's row position.
                        addCollectionSuc.setValue(hashMapOf("state" to if(it.data.isCollect != 1) 0 else 1,"count" to it.data.collectCount, "position" to position))
                    }
                })
        }
    }

    /**
     * 删除诊断报告
     */
    fun delReport(id: String) {
        viewModelScope.launch {
            handleRequest(
                block = {
                    showLoading("")
                    elnoRelRepository.deleteReport(id)
                },
                doOnFailure = { hideLoading();showErrorTips(it.errorMsg) },
                doOnSuccess = {
                    hideLoading()
                    if (it.code == 0) delSuc.setValue(true)
                })
        }
    }

    // 奖励积分-分享
    fun earnPointFirstShare(id: Int) {
        viewModelScope.launch {
            handleRequest(
                block = {
                    showLoading("")
                    elnoRelRepository.earnPointsForShare(2, id)
                },
                doOnFailure = { hideLoading();showErrorTips(it.errorMsg) },
                doOnSuccess = {
                    hideLoading()
                })
        }
    }

    // 提交分享数据
    fun submitShare(content: String, report_id: String, report_url: String, filePath: String) {
        viewModelScope.launch {
            handleRequest(
                block = {
                    showLoading("")
                    elnoRelRepository.submitShare2(content, report_id, report_url, filePath)
                },
                doOnFailure = { hideLoading();showErrorTips(it.errorMsg) },
                doOnSuccess = {
                    hideLoading()
                })
        }
    }
}
