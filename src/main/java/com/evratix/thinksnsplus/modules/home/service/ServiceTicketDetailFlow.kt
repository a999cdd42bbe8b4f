/*
 * Fetches one service ticket by id and wires the request, error and result handlers to this
 * instance, so they share its model and id.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

class ServiceTicketDetailFlow(val model: ServiceOrderModel, val id: String){
    suspend operator fun invoke(){
        model.requestFlow(
            ServiceTicketDetailRequest(this)::invoke,
            ServiceTicketDetailError(this),
            showLoading = true,
        ).collectLatest(ServiceTicketDetailResult(this)::invoke)
    }
}
