package com.evratix.thinksnsplus.modules.password.findpassword

import com.cnlaunch.data.beans.CodeExistsBean

class EmailCodeRequest constructor(private val parent: EmailCodeFlow) : suspend () -> CodeExistsBean? {

    /**
     * Yields null when the response has no data, and EmailCodeResult then starts no countdown.
     */
    override suspend operator fun invoke(): CodeExistsBean? =
        parent.model.verifyCodeRepository.requestEmailVerifyCode(parent.email,
            3).data
}
