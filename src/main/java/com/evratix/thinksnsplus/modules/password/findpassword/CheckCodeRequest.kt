/*
 * Runs the code check for CheckCodeFlow, sending its email and code with the model's codeType to
 * verifyCodeRepository.verifyCode.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import com.cnlaunch.data.beans.CodeExistsBean
import com.evratix.common.bean.BaseResult

class CheckCodeRequest constructor(private val parent: CheckCodeFlow) : suspend () -> BaseResult<CodeExistsBean> {

    override suspend operator fun invoke(): BaseResult<CodeExistsBean> =
        parent.model.verifyCodeRepository.verifyCode(parent.email, parent.code, parent.model.codeType)
}
