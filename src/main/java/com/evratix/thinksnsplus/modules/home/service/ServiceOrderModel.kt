/*
 * Holds the service order state that the order list, ticket and submit screens share. Each load or
 * submit launches a coroutine that runs a block object built from this model and the call's
 * arguments. The LiveData fields and the help and upload repositories are private, and getters
 * expose them. The photo path list is private too and is reached through the companion's
 * getPhotoPaths.
 */
package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.elnorel.repository.HelpRepository
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.common.bean.ServiceTicketBean
import com.evratix.thinksnsplus.data.beans.ProductBean
import com.evratix.thinksnsplus.data.beans.ServiceOrderBean
import com.evratix.thinksnsplus.data.source.newRepository.UploadRepository
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Service orders: the user's list (ServiceOrderListFlow), one ticket (ServiceTicketDetailFlow) and
 * a new order with photos (SubmitServiceOrderBlock).
 */
class ServiceOrderModel : BaseViewModel() {

    val serviceRepository by lazy(ServiceRepositoryProvider)
    private val help by lazy(HelpRepositoryFactory)
    private val uploads by lazy { UploadRepository() }

    private val orderList = MutableLiveData<ServiceOrderBean>()
    private val ticket = MutableLiveData<ServiceTicketBean>()
    private val submitSuccess = MutableLiveData<Boolean>()
    val productList = MutableLiveData<List<ProductBean.Bean>>()
    /** Local paths of the photos of the order being written, in order. */
    private val photoPaths = mutableListOf<String>()

    companion object {
        // Returns the model's own list rather than a copy, so changes made through it show in the
        // model.
        fun getPhotoPaths(model: ServiceOrderModel): MutableList<String> = model.photoPaths
    }

    fun serviceOrderListLiveData() = orderList

    fun serviceTicketLiveData() = ticket

    fun getSubmitSuccess() = submitSuccess

    fun getUploadRepository(): UploadRepository = uploads

    fun getHelpRepository(): HelpRepository = help

    fun loadServiceOrders(status: String, product: String, perPage: Int, lastId: Int, description: String) {
        viewModelScope.launch { ServiceOrderListFlow(this@ServiceOrderModel, status, product, perPage, lastId, description)() }
    }

    fun loadServiceTicket(id: String) {
        viewModelScope.launch { ServiceTicketDetailFlow(this@ServiceOrderModel, id)() }
    }

    fun submitServiceOrder(product: String, carBrand: String, carModel: String, carStyle: String, description: String, contactWay: String) {
        // The loading indicator appears at once, before the submit block runs.
        showLoading("")
        viewModelScope.launch {
            SubmitServiceOrderBlock(this@ServiceOrderModel, product, carBrand, carModel, carStyle, description, contactWay)()
        }
    }

    fun loadProductList() {
        viewModelScope.launch {
            requestFlow({ help.getProductList() }, { showErrorTips(it.errorMsg) }).collect {
                // Code 0 publishes the product list. Any other code, like a failed request, shows
                // an error tip and leaves productList as it was.
                if (it.code == 0) productList.value = it.data.list else showErrorTips(it.msg)
            }
        }
    }
}
