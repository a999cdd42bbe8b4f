/*
 * Handles a failed code-check request: it hides loading, shows the error and posts false to
 * checkCodeLiveData on the CheckCodeFlow's model.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.baseproject.network.AppException

class CheckCodeError(private val parent: CheckCodeFlow) : (AppException) -> Unit {

    override operator fun invoke(it: AppException) {
        parent.model.hideLoading()
        parent.model.showErrorTips(it.errorMsg)
        parent.model.checkCodeLiveData.value = false
    }
}
