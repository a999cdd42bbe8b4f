package com.evratix.thinksnsplus.modules.edit_userinfo

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.utils.SharePreferenceUtils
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
            EventBus.getDefault().post(true, "event_userinfo_update")

            // The cached profile is reloaded, and only a non-empty name or intro is written into
            // it. Null or empty values keep the stored ones.
            val beanRequest: UserInfoBean = SharePreferenceUtils.getObject(
                "sharepreference_user_info"
            )
            if (!name.isNullOrEmpty()) {
                beanRequest.setName(name)
            }
            if (!intro.isNullOrEmpty()) {
                beanRequest.setIntro(intro)
            }
            SharePreferenceUtils.saveObject(
                "sharepreference_user_info",
                beanRequest
            )
            // State code 1 marks success. The error path posts -1 with the message.
            resultLiveData().value = UserInfoViewModel.UiState(1, "")
        }
}
