/*
 * Requests an email verification code and, when the response carries data, posts a code-sent page
 * action and starts a countdown.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import com.cnlaunch.data.beans.CodeExistsBean
import com.evratix.common.bean.BaseResult
import lib.core.base.data.entity.type.CodeType

/**
 * 发送邮箱验证码
 */
suspend fun RegisterViewModel.requestVerifyCodeByEmail(it: String): BaseResult<CodeExistsBean> {
    val data = passwordRepository.requestEmailVerifyCode(it, 2)
    // A null data field skips the action and the timer, but the result is still returned for the
    // caller to inspect.
    data.data?.let { result ->
        postPageAction(CodeType.Companion.emailCodeSentAction())
        snsTime = result.interval * sToMsSpacing
        startTimer()
    }
    return data
}
