/*
 * The two methods differ only in the name of their second parameter, which goes into the same
 * loginV2 slot. The caller's type is therefore what marks that value as a password or a code.
 */
package app.elnorel.repository

import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.source.newRepository.BaseRepository

/**
 * 登录：邮箱加密码（verifiable_type 1）或邮箱加验证码（verifiable_type 2），同一个接口。
 */
class LoginRepository : BaseRepository() {

    suspend fun loginByEmail(email: String, password: String, type: Int): BaseResult<AuthBean> =
        getLoginClient().loginV2(email, password, type)

    suspend fun loginWithCode(email: String, code: String, type: Int): BaseResult<AuthBean> =
        getLoginClient().loginV2(email, code, type)
}
