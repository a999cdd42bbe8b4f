/*
 * Checks through the repository whether the given name belongs to an existing user, then publishes
 * the flag or shows the error message.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

suspend fun RegisterViewModel.checkUserChangeExists(name:String){
    requestFlow({ verifyCodeRepository.checkUserExists(name) }, onError = {
        hideLoading()
        showErrorTips(it.errorMsg)
    }, true).collect {
        userChangeExistsLiveData.value = it.data.user_exists
        hideLoading()
    }
}
