package com.evratix.thinksnsplus.modules.register2.namepwd

import com.evratix.baseproject.network.AppException

/** Whether an account with this email (or name) exists. */
suspend fun RegisterViewModel.requestUserExists(name: String) = verifyCodeRepository.checkUserExists(name)

fun RegisterViewModel.onUserExistsError(it: AppException) {
    hideLoading()
    showErrorTips(it.errorMsg)
}
