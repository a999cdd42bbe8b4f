package com.evratix.thinksnsplus.modules.home.service

import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.ServiceTicketBean

class ServiceTicketDetailResult(private val outer: ServiceTicketDetailFlow) {
    operator fun invoke(it: BaseResult<ServiceTicketBean>) {
        outer.model.hideLoading()
        // Only code 0 publishes the ticket. Other codes only hide loading and report nothing.
        when(it.code) {
            0 -> {
                outer.model.serviceTicketLiveData().value = it.data
            }
        }
    }
}
