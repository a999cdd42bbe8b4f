/*
 * Backs the service tab and a device's FAQ tab with two LiveData lists and a fixed set of entries.
 * Screens call loadDeviceList or loadFaqList and observe the read-only getters. Each successful
 * FAQ load replaces the whole list. A failed one is reported through requestError and leaves the
 * last list in place. getServiceList builds new entries from string resources on each call, so the
 * titles follow the resources of the context passed in.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.thinksnsplus.data.beans.Device
import com.evratix.thinksnsplus.data.beans.question.QuestionBean
import com.evratix.thinksnsplus.modules.home.service.adapter.ServiceAdapter
import com.evratix.thinksnsplus.modules.manual.ManualActivity
import com.us.evtavo.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The service tab: the user's devices (GetDeviceListTask), the common FAQ and the service entries;
 * also the FAQ tab of a device (FaqForDeviceDetailFragment).
 */
class ServiceViewModel : BaseViewModel() {

    /**
     * Both are created on first access; here that is the first loadFaqList call, which goes
     * through helpRepository.
     */
    val helpRepository by lazy(ServiceViewModelHelpRepository)
    val verifyCodeRepository by lazy(ServiceViewModelVerifyCodeRepository)

    /**
     * Unlike faqList this is public and mutable, so it can be set from outside;
     * getDeviceListLiveData hands out the same object read-only.
     */
    val deviceList = MutableLiveData<List<Device>>()
    private val faqList = MutableLiveData<List<QuestionBean>>()

    fun loadDeviceList() = getDeviceList()

    fun getDeviceListLiveData(): LiveData<List<Device>> = deviceList

    fun getFaqListLiveData(): LiveData<List<QuestionBean>> = faqList

    /** The common questions, or with a serial number the questions about that device. */
    fun loadFaqList(deviceSn: String? = null) {
        viewModelScope.launch {
            // A transport failure reaches the error lambda; a reply with a non-zero code reaches
            // collect and is reported with the server's message.
            requestFlow({ helpRepository.getQuestionList(deviceSn) }, { requestError(it.errorMsg) }).collect {
                if (it.code == 0) {
                    faqList.value = it.data
                } else {
                    requestError(it.msg)
                }
            }
        }
    }

    /** The entries of the service tab, each opening its screen. */
    fun getServiceList(context: Context): List<ServiceAdapter.ServiceEntry> = listOf(
        entry(context, R.string.bug_feedback, BugFeedbackActivity::class.java),
        entry(context, R.string.suggestion, SuggestActivity::class.java),
        entry(context, R.string.service_order, ServiceOrderActivity::class.java),
        entry(context, R.string.after_sale, AfterSaleActivity::class.java),
        entry(context, R.string.product_manual, ManualActivity::class.java)
    )

    private fun entry(context: Context, title: Int, screen: Class<out Activity>) =
        ServiceAdapter.ServiceEntry(context.getString(title), screen)
}
