/*
 * Fetches one bug report by id and passes it to observers through an event LiveData, keeping the
 * comment behaviour of its base view model; loading is hidden on both the error path and the
 * result path.
 */
package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.beans.ReportInfoBean
import com.evratix.thinksnsplus.modules.home.comment.BaseCommentViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BugDetailViewModel : BaseCommentViewModel() {

    /**
     * Holds the last report loaded successfully; stays null until a response with code 0 and
     * non-null data arrives.
     */
    var info: ReportInfoBean? = null
    val bugInfoLiveData = EventLiveData<ReportInfoBean>()

    fun requestBugInfo(id: Int){
        showLoading("")
        viewModelScope.launch {
            requestFlow({ verifyCodeRepository.getBugInfoById(id)}, {hideLoading();showErrorTips(it.errorMsg)}, true).collect {
                hideLoading()
                if (it.code == 0 && it.data != null) {
                    info = it.data
                    bugInfoLiveData.value = it.data
                } else {
                    showErrorTips(it.msg)
                }
            }
        }
    }
}
