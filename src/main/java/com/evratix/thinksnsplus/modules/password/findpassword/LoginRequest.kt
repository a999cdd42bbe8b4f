/*
 * Logs in with LoginFlow's email and code. On success it stores the session: the auth bean, the
 * current user's info, their name, email and avatar in preferences, and the saved account list.
 * Response code 0 returns the AuthBean. Code 10001 sets login state 2, and any other code sets
 * state 0 and shows the message. Both failure cases return null. The repositories, account and
 * accountList all come from the shared view model.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.baseproject.statistics.MessageBean
import com.evratix.baseproject.statistics.StatisticsUtils
import com.evratix.common.bean.BaseResult
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.utils.MLog
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.data.beans.AuthBean

class LoginRequest constructor(private val parent: LoginFlow) : suspend () -> AuthBean? {

    override suspend operator fun invoke(): AuthBean? {
        val authBeanBaseResponseBean: BaseResult<AuthBean> =
            parent.model.loginRepository.loginWithCode(parent.email,
                parent.code,
                2)
        // Only code 0 counts as success.
        if (authBeanBaseResponseBean.code == 0) {
            val authBean = authBeanBaseResponseBean.data
            // Clears the stored auth first so the new bean replaces it.
            parent.model.authRepository.clearAuthBean()
            parent.model.authRepository.saveAuthBean(authBean)
            val userInfoBaseResponseBean = parent.model.userInfoRepository.getCurrentLoginUserInfo()
            val userInfoBean = userInfoBaseResponseBean.data
            SharePreferenceUtils.saveObject("sharepreference_user_info", userInfoBean)
            authBean.setUser(userInfoBean)
            MLog.e(parent.model.TAG, "login------")
            val messageBean = MessageBean()
            messageBean.name = "save_token"
            messageBean.errorMsg = "save token"
            StatisticsUtils.click("save_token", messageBean)
            // Saved a second time so the stored bean now carries the user set above.
            parent.model.authRepository.saveAuthBean(authBean)
            SharePreferenceUtils.saveString(ApplicationConfig.context, "user_name", userInfoBean.getName())
            SharePreferenceUtils.saveString(ApplicationConfig.context,
                "user_email",
                userInfoBean.getEmail())
            SharePreferenceUtils.saveString(ApplicationConfig.context,
                "messageHead",
                userInfoBean.getAvatar())
            //存储帐户登录成功的信息
            parent.model.account.accountName = parent.email
            // The id is the login time in milliseconds, so it is new on every login.
            parent.model.account.id = System.currentTimeMillis()
            var hasSame = false
            // Matches on accountName only, so an email already in the list is not added again.
            for (accountBeanSave in parent.model.accountList) {
                if (parent.model.account.accountName == accountBeanSave.accountName) {
                    hasSame = true
                }
            }
            if (hasSame == false) {
                parent.model.accountList.add(parent.model.account)
            }
            // The list is saved whether or not it changed.
            SharePreferenceUtils.saveObject("sharepreference_account_info",
                parent.model.accountList)
            return authBean
        } else if (authBeanBaseResponseBean.code == 10001) {
            // State 2 is set with no error message, unlike other failures.
            parent.model.loginStateLiveData.value = 2
        } else {
            parent.model.loginStateLiveData.value = 0
            parent.model.showErrorTips(authBeanBaseResponseBean.msg)
        }
        // Non-zero codes return null instead of throwing, whereas EmailCodeRequest throws
        // AppException.
        return null
    }
}
