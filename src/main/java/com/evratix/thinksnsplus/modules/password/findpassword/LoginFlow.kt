package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Holds the view model, email and code that LoginRequest, LoginError and LoginResult read through
 * parent.
 */
class LoginFlow internal constructor(internal val model: ForgetPasswordTowViewModel,
                                     internal val email: String,
                                     internal val code: String) {
    suspend fun run() {
        model.requestFlow(
            LoginRequest(this), LoginError(this), true
        ).collectLatest(LoginResult(this))
    }
}
