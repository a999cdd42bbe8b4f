/*
 * Requests an email verification code and reports progress through verifyCodeState: a request
 * error or refused send sets it to 0, while a success sets it to 2, starts the countdown and shows
 * a tip naming the email.
 */
package com.evratix.thinksnsplus.modules.settings.account

import androidx.lifecycle.viewModelScope
import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.config.ApplicationConfig
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun DeleteAccountViewModel.getCode(email: String) {
    viewModelScope.launch {
        requestFlow(
            request = {
                mVerifyCodeRepository.requestEmailVerifyCode(
                    email,
                    4
                )
            },
            onError = {
                showErrorTips(it.errorMsg)
                verifyCodeState.value = 0
            }
        ).collectLatest {
            // A refused send (non-zero code) is handled like a failed one: no countdown.
            if (it.code != 0) {
                showErrorTips(it.msg)
                verifyCodeState.value = 0
                return@collectLatest
            }
            // countDownTimer may be null; the state still becomes 2, with no countdown running.
            countDownTimer?.start()
            verifyCodeState.value = 2
            showErrorTips(ApplicationConfig.context.getString(R.string.mine_set_verify_phone_tips, email))
        }
    }
}
