package com.evratix.thinksnsplus.modules.password.findpassword

import com.cnlaunch.data.beans.CodeExistsBean
import com.evratix.baseproject.network.AppException

class EmailCodeRequest constructor(private val parent: EmailCodeFlow) : suspend () -> CodeExistsBean? {

    /**
     * A refused send (non-zero code) goes to EmailCodeError with the server's message. Yields null
     * when the response has no data, and EmailCodeResult then starts no countdown.
     */
    override suspend operator fun invoke(): CodeExistsBean? =
        parent.model.verifyCodeRepository.requestEmailVerifyCode(parent.email,
            3).also { if (it.code != 0) throw AppException(it.code, it.msg ?: "") }.data
}
