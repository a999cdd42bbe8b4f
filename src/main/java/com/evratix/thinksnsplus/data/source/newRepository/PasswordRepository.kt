/*
 * Forwards password recovery and password change to the V2 calls of PasswordClient. It extends
 * CommonRepository, so that class's members, including the email code request, are available here
 * too.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import app.elnorel.repository.CommonRepository
import com.evratix.common.bean.BaseResult
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.source.newRemote.PasswordClient

/**
 * 密码：找回、修改；发送邮箱验证码（requestEmailVerifyCode）与 CommonRepository 是同一个请求。
 */
class PasswordRepository : CommonRepository() {

    /**
     * Built on first use, then reused for this instance.
     */
    private val passwordClient by lazy { HttpClientModule.getRetrofit().create(PasswordClient::class.java) }

    /**
     * Takes the email, the code sent to it and the new password, and passes them on in that order.
     */
    suspend fun findPassword(email: String, verifiableCode: String, password: String): BaseResult<Any> =
        passwordClient.findPasswordV2(email, verifiableCode, password)

    suspend fun changePassword(oldPassword: String, newPassword: String): BaseResult<Any> =
        passwordClient.changePasswordV2(oldPassword, newPassword)
}
