/*
 * Fetches the device list through verifyCodeRepository in viewModelScope, puts the list in
 * deviceList when the response code is 0, and otherwise sends the error message to requestError.
 */
package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

fun ServiceViewModel.getDeviceList() {
    viewModelScope.launch {
        requestFlow(
            request = {
                verifyCodeRepository.loadDeviceList()
            },
            onError = {
                requestError(it.errorMsg)

            }
        ).collect { res ->
            res.run {
                when (res.code) {
                    0 -> {
                        // The label is needed because inside res.run the plain receiver is the
                        // response, not the view model.
                        this@getDeviceList.deviceList.value = data.list
                    }
                    else -> requestError(msg)
                }
            }
        }
    }
}
