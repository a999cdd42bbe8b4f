package com.evratix.thinksnsplus.modules.register2.namepwd

import com.evratix.baseproject.baselib.base.viewmodel.request
import com.evratix.baseproject.network.AppException

/**
 * Sends the register code; a refused send (non-zero code) is handled like a failed one.
 */
suspend fun RegisterViewModel.getVerifyCodeByEmail(email: String) {
    request({ requestVerifyCodeByEmail(email) }, { onVerifyCodeByEmailError(it) }) {
        hideLoading()
        if (it.code != 0) {
            onVerifyCodeByEmailError(AppException(it.code, it.msg ?: ""))
        }
    }
}
