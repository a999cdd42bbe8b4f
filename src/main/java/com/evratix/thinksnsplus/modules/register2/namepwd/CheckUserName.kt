/*
 * Checks whether a name is already registered; if it is not, sends a verification code using the
 * name as the email address.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

suspend fun RegisterViewModel.checkUserNameAvailable(name: String) {
    requestFlow({ requestUserExists(name) }, onError = {
        onUserExistsError(it)
    }, true).collect {
        // user_exists being true means the name is taken, so no code is sent.
        if (it.data.user_exists) {
            userExistsLiveData.value = true
            hideLoading()
        } else {
            userExistsLiveData.value = false
            sendVerifyCodeByEmail(name)
            hindLiveData.value = true
        }

    }
}
