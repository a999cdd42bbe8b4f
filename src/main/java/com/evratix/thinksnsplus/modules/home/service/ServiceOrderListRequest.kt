/*
 * Performs the service order list call, passing the owning flow's filter values unchanged to its
 * model's service repository.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.ServiceOrderBean

class ServiceOrderListRequest(private val outer: ServiceOrderListFlow) {
    suspend operator fun invoke(): BaseResult<ServiceOrderBean> {
        return outer.model.serviceRepository.getServiceOrderList(
            status = outer.status,
            product = outer.product,
            per_page = outer.perPage,
            last_id = outer.lastId,
            description = outer.description
        )
    }
}
