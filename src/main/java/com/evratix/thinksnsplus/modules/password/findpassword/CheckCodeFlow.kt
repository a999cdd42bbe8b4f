/*
 * Checks an emailed code: requestFlow gets CheckCodeRequest, CheckCodeError and false, each built
 * around this object, and collectLatest sends every emitted value to CheckCodeResult.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

class CheckCodeFlow internal constructor(internal val model: ForgetPasswordTowViewModel,
                                internal val email: String,
                                internal val code: String) {
    suspend fun run() {
        model.requestFlow(
            CheckCodeRequest(this), CheckCodeError(this), false
        ).collectLatest(CheckCodeResult(this))
    }
}
