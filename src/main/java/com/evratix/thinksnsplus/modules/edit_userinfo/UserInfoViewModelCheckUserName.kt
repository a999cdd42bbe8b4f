package com.evratix.thinksnsplus.modules.edit_userinfo

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun UserInfoViewModel.checkUserName(userName: String) {

    requestFlow({
        repository().getCheckUserName(userName)
    }, {
        // A failed request only shows a tip and leaves checkNameLiveData unchanged.
        hideLoading()
        showErrorTips(it.errorMsg)
    }, true)
        .collectLatest {
            // 10001: the user name is not available
            if (it.code == 10001) {
                checkNameLiveData().value = false
            } else if (it.code != 0) {
                // Any other refusal shows the server's message, and nothing is submitted.
                showErrorTips(it.msg)
            } else {
                checkNameLiveData().value = true

                // Only a name the server calls free (code 0) goes on to be submitted.
                changeUserInfo(userName)
            }
            hideLoading()
        }
}
