/*
 * Handles a failed code login by setting loginStateLiveData to 0 and showing the exception's error
 * message.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.baseproject.network.AppException

class LoginError(private val parent: LoginFlow) : (AppException) -> Unit {

    override operator fun invoke(it: AppException) {
        parent.model.loginStateLiveData.value = 0
        parent.model.showErrorTips(it.errorMsg)
    }
}
