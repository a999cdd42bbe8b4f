/*
 * Performs the ticket detail call, asking the model's service repository for the ticket whose id
 * the owning flow holds.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.ServiceTicketBean

class ServiceTicketDetailRequest(private val outer: ServiceTicketDetailFlow){
    suspend operator fun invoke(): BaseResult<ServiceTicketBean> {
        return outer.model.serviceRepository.getServiceTicketDetail(
            id = outer.id
        )
    }
}
