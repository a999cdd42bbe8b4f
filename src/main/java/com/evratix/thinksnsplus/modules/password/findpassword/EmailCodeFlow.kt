/*
 * Sends a verification code to one email. EmailCodeRequest makes the call, EmailCodeError handles
 * its AppException, and EmailCodeResult handles each emitted value.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

class EmailCodeFlow internal constructor(internal val model: ForgetPasswordTowViewModel, internal val email: String) {

    suspend fun run() {
        model.requestFlow(
            EmailCodeRequest(this), EmailCodeError(this), false
        ).collectLatest(EmailCodeResult(this))
    }
}
