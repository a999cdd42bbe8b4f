package com.evratix.thinksnsplus.modules.home.service

import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.ServiceTicketBean

class ServiceTicketDetailResult(private val outer: ServiceTicketDetailFlow) {
    operator fun invoke(it: BaseResult<ServiceTicketBean>) {
        outer.model.hideLoading()
        // Only code 0 publishes the ticket. Other codes show the server's message.
        when(it.code) {
            0 -> {
                outer.model.serviceTicketLiveData().value = it.data
            }
            else -> outer.model.showErrorTips(it.msg)
        }
    }
}
