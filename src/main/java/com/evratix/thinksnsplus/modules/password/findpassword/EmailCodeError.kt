/*
 * Handles a failed email-code send by hiding loading, showing the server message and setting the
 * view model's send flags to their error values.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.baseproject.network.AppException

class EmailCodeError(private val parent: EmailCodeFlow) : (AppException) -> Unit {

    override operator fun invoke(it: AppException) {
        parent.model.hideLoading()
        parent.model.showErrorTips(it.errorMsg)
        parent.model.sendErrorLiveData.value = true
        parent.model.sendingLiveData.value = false
        // State -1 marks a failed send, and EmailCodeResult sets it to 1 on success.
        parent.model.sendStateLiveData.value = -1
    }
}
