package com.evratix.thinksnsplus.modules.register2.namepwd

import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.config.ApplicationConfig
import kotlinx.coroutines.flow.collect

/**
 * Checks the invite code: inviteCodeLiveData 1 when it exists, 0 (and a tip) when not. Returns
 * whether it exists.
 */
suspend fun RegisterViewModel.checkInviteCode(code: String): Boolean {
    var exists = false
    requestFlow({ userInfoRepository.getCheckInvite(code) }, onError = {
        hideLoading()
        showErrorTips(it.errorMsg)
    }, true).collect {
        hideLoading()
        exists = it.code == 0 && it.data?.invite_exists == true
        if (!exists) {
            showErrorTips(ApplicationConfig.context.getString(R.string.register_fail_prompt_30009))
        }
        inviteCodeLiveData.value = if (exists) 1 else 0
    }
    return exists
}

/** Checks the invite code stored in [RegisterViewModel.invite], then the email as checkUserNameAvailable does. */
suspend fun RegisterViewModel.checkUserNameWithInviteCode(userName: String) {
    if (checkInviteCode(invite)) {
        checkUserNameAvailable(userName)
    }
}
