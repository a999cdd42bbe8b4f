/*
 * Wraps NotificationRepository for the notice screen. loadNoticeConfigs posts the configs to
 * noticeConfigsLiveData. setNoticeConfig sends new configs and then reloads them, so the screen's
 * observer receives what the server answers.
 */
package com.evratix.thinksnsplus.modules.settings

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.baseproject.network.AppException
import com.evratix.thinksnsplus.data.beans.notify.NoticeConfigsBean
import com.evratix.thinksnsplus.data.source.newRepository.NotificationRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The view model of the notice settings screen: reads the user's notice configs and changes them.
 */
class NoticeSettingViewModel : BaseViewModel() {

    private val repository by lazy { NotificationRepository() }

    val noticeConfigsLiveData = EventLiveData<NoticeConfigsBean>()

    fun loadNoticeConfigs() {
        viewModelScope.launch {
            requestFlow({ repository.getNotifyConfigs() }, noticeConfigError(), true).collectLatest {
                // A reply with a non-zero code shows its msg and leaves the live data untouched;
                // request errors go through noticeConfigError instead.
                if (it.code != 0) {
                    showErrorTips(it.msg)
                    return@collectLatest
                }
                noticeConfigsLiveData.value = it.data
            }
        }
    }

    /** Sends the configs, then reads them back so the screen shows what the server keeps. */
    fun setNoticeConfig(noticeConfigsBean: NoticeConfigsBean) {
        viewModelScope.launch {
            // Runs in the same coroutine, so the reload below starts only after this call returns.
            setNoticeConfigBody(noticeConfigsBean)
            loadNoticeConfigs()
        }
    }

    suspend fun requestNoticeConfig(noticeConfigsBean: NoticeConfigsBean) = repository.setNotifyConfigs(noticeConfigsBean)

    /**
     * Hides the loading dialog before showing the tip; a new lambda is returned on each call.
     */
    fun noticeConfigError(): (AppException) -> Unit = {
        hideLoading()
        showErrorTips(it.errorMsg)
    }
}
