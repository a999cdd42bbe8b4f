package com.evratix.thinksnsplus.modules.edit_userinfo

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import kotlinx.coroutines.flow.collectLatest
import org.simple.eventbus.EventBus

/*
 * 姓名，简介，头像，性别
 * 这里需要设置对应的缓存个人信息进行更改
 */

suspend fun UserInfoViewModel.submitUserInfo(
    name: String?,
    intro: String?,
    avatar: String?,
    sex: Int?
) {
    requestFlow({
        changeUserInfoRequest(name, intro, avatar, sex)
    }, {
        hideLoading()
        resultLiveData().value = UserInfoViewModel.UiState(-1, it.errorMsg)
    }, true)
        .collectLatest {
            hideLoading()
            // A refused change (non-zero code) posts -1 with the server's message.
            if (it.code != 0) {
                resultLiveData().value = UserInfoViewModel.UiState(-1, it.msg)
                return@collectLatest
            }
            EventBus.getDefault().post(true, "event_userinfo_update")

            // The cached profile (or, when none is cached, the login's) is reloaded, and only a
            // non-empty name, intro or avatar, or a sex, is written into it. Null or empty values
            // keep the stored ones.
            val beanRequest: UserInfoBean = SharePreferenceUtils.getObject(
                "sharepreference_user_info"
            ) ?: AppApplication.getAuthBean()?.user ?: UserInfoBean()
            if (!name.isNullOrEmpty()) {
                beanRequest.setName(name)
            }
            if (!intro.isNullOrEmpty()) {
                beanRequest.setIntro(intro)
            }
            if (!avatar.isNullOrEmpty()) {
                beanRequest.setAvatar(avatar)
            }
            if (sex != null) {
                beanRequest.setSex(sex)
            }
            SharePreferenceUtils.saveObject(
                "sharepreference_user_info",
                beanRequest
            )
            // The login and the values saved at login carry the profile too.
            AppApplication.getAuthBean()?.let { auth ->
                auth.user = beanRequest
                AuthRepository.getInstance().saveAuthBean(auth)
            }
            SharePreferenceUtils.saveString(ApplicationConfig.context, "user_name", beanRequest.name)
            SharePreferenceUtils.saveString(ApplicationConfig.context, "messageHead", beanRequest.avatar)
            // State code 1 marks success. The error path posts -1 with the message.
            resultLiveData().value = UserInfoViewModel.UiState(1, "")
        }
}
