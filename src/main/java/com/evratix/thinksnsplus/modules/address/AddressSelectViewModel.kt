/*
 * Holds the address list in a LiveData and exposes an event for a completed add. Both requests run
 * in viewModelScope through requestFlow, with an error callback that shows errorMsg. A response
 * with a non-zero code shows its msg and changes nothing, so code 0 is the only success. Adding
 * does not reload the list.
 */
package com.evratix.thinksnsplus.modules.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cnlaunch.data.beans.AddressBean
import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.source.newRepository.AddressRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The user's addresses: the list (AddressListActivity) and adding one (AddAddressActivity).
 */
class AddressSelectViewModel : BaseViewModel() {

    companion object {
        /** How many addresses one account may keep. */
        fun getMaxAddressCount(): Int = 5
    }

    private val repository by lazy { AddressRepository() }
    /**
     * Nullable: a response with null data stores null, which getCurrentAddresses turns into an
     * empty list.
     */
    private val addressListLiveData = MutableLiveData<List<AddressBean>?>()
    val addResultLiveData = EventLiveData<Boolean>()

    fun getAddressListLiveData(): MutableLiveData<List<AddressBean>?> = addressListLiveData

    /**
     * Never null: it returns an empty list before the first load or after a null response.
     */
    fun getCurrentAddresses(): List<AddressBean> = addressListLiveData.value ?: emptyList()

    /**
     * showLoading is passed straight to requestFlow. addAddress always passes true.
     */
    fun requestAddressList(showLoading: Boolean) {
        viewModelScope.launch {
            requestFlow({ repository.getAddressList() }, {
                showErrorTips(it.errorMsg)
            }, showLoading).collectLatest {
                if (it.code != 0) {
                    showErrorTips(it.msg)
                    return@collectLatest
                }
                addressListLiveData.value = it.data
            }
        }
    }

    fun addAddress(bean: AddressBean) {
        // Checked before any request: if any of the five fields is null or blank, a tip is shown
        // and nothing is sent.
        if (bean.name.isNullOrBlank() || bean.phone.isNullOrBlank() || bean.country.isNullOrBlank() ||
            bean.city.isNullOrBlank() || bean.address.isNullOrBlank()) {
            showErrorTips(R.string.address_is_incomplete)
            return
        }
        viewModelScope.launch {
            requestFlow({ repository.addAddress(bean) }, {
                showErrorTips(it.errorMsg)
            }, true).collectLatest {
                if (it.code != 0) {
                    showErrorTips(it.msg)
                    return@collectLatest
                }
                // AddAddressActivity answers this event by finishing.
                addResultLiveData.value = true
            }
        }
    }
}
