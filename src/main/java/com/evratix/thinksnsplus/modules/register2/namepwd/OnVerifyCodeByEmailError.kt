/*
 * Reports a failed email verification-code request by hiding loading, showing its message and
 * setting the code-related LiveData values.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import com.evratix.baseproject.network.AppException

fun RegisterViewModel.onVerifyCodeByEmailError(it: AppException) {
    hideLoading()
    showErrorTips(it.errorMsg)
    vertifyCodeEnableLiveData.value = 1
    codeStatusLiveData.value = -1
}
