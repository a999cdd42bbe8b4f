/*
 * Passes service-order list and detail requests, and the after-sale list, to the HelpClient from
 * getHelpClient, with every argument unchanged.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.ServiceTicketBean
import com.evratix.thinksnsplus.data.beans.AfterSaleBean
import com.evratix.thinksnsplus.data.beans.ServiceOrderBean

/**
 * 服务工单：列表和详情（提交在 HelpRepository.submitServiceOrder）；售后说明。
 */
class ServiceRepository : BaseRepository() {

    /**
     * Every filter here is a non-null String or Int, so each one is always sent as a query
     * parameter. The client's rule of leaving out null parameters never applies.
     */
    suspend fun getServiceOrderList(
        status: String,
        product: String,
        per_page: Int,
        last_id: Int,
        description: String
    ): BaseResult<ServiceOrderBean> = getHelpClient().getServiceOrderList(status, product, per_page, last_id, description)

    suspend fun getServiceTicketDetail(id: String): BaseResult<ServiceTicketBean> = getHelpClient().getServiceTicketDetail(id)

    suspend fun getAfterSaleList(lang: String): BaseResult<AfterSaleBean> = getHelpClient().getAfterSaleList(lang)
}
