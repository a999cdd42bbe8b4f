/*
 * Loads system notifications and FAQ details through two lazily created repositories and publishes
 * the results to LiveData for the screen. Each request runs in viewModelScope via requestFlow. A
 * failed request, or a response whose code is not 0, is shown through showErrorTips instead of
 * being published. This class keeps paging state in currentPage and notificationList but changes
 * them only in resetList. getNotifications takes its page as an argument, so callers must pass and
 * advance currentPage themselves.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.elnorel.repository.HelpRepository
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.beans.notify.Data
import com.evratix.thinksnsplus.data.beans.notify.NotificationMsgBean
import com.evratix.thinksnsplus.data.beans.question.QuestionDetail
import com.evratix.thinksnsplus.data.source.newRepository.NotificationRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NotificationViewModel : BaseViewModel() {

    var like: Boolean = false
    var unlike: Boolean = false
    var currentPage = 1
    /**
     * 系统通知列表
     */
    var notificationList: MutableList<Data> = ArrayList()
    /**
     * Receives the data of each successfully loaded page; nothing here appends it to
     * notificationList.
     */
    val listLiveData = EventLiveData<NotificationMsgBean>()

    val faqDetailLiveData = MutableLiveData<QuestionDetail>()

    val notificationRepository by lazy { NotificationRepository() }
    val helpRepository by lazy { HelpRepository() }

    /**
     * 重置页码并清空列表
     */
    fun resetList() {
        currentPage = 1
        // Clearing here keeps items from an earlier load from mixing with the new page 1 results.
        notificationList.clear()
    }

    fun getFaqDetail(id: Int) {
        viewModelScope.launch {
            // The FAQ is asked for with the app's from-type (NotificationDetailActivityNew).
            requestFlow({ helpRepository.getFaqDetail(id, from = NotificationDetailActivityNew.getFromType()) },
                onError = {
                    showErrorTips(it.errorMsg)
                }
            ).collectLatest { faqDetail ->
                if (faqDetail.code != 0) {
                    showErrorTips(faqDetail.msg)
                } else {
                    // Setting value directly works because viewModelScope dispatches on the main
                    // thread.
                    faqDetailLiveData.value = faqDetail.data
                }
            }
        }
    }

    fun getNotifications(page: Int, size: Int = 10) {
        viewModelScope.launch {
            // Both the error path and the result path call hideLoading, so a loading indicator
            // shown before this call is dismissed either way.
            requestFlow({ notificationRepository.getNotifyList(page, size) },
                onError = {
                    hideLoading()
                    showErrorTips(it.errorMsg)
                }
            ).collectLatest { include ->
                hideLoading()
                // Code 0 means success; for any other code its msg is shown and listLiveData keeps
                // its previous value.
                if (include.code != 0) {
                    showErrorTips(include.msg)
                } else {
                    listLiveData.value = include.data
                }
            }
        }
    }

    fun likeFaqAction(type: Int, id: Int) {
        viewModelScope.launch {
            // Like requests use the same from-type as getFaqDetail, and a failed request is
            // reported through showErrorTips.
            requestFlow({ helpRepository.likeFaq(type, id, from = NotificationDetailActivityNew.getFromType()) },
                onError = {
                    showErrorTips(it.errorMsg)
                }
            ).collectLatest { faqDetail ->
                when (faqDetail.code) {
                    0 -> {
                    }
                }
            }
        }
    }
}
