/*
 * Adds a suspend call to the change-password view model that runs the repository update through
 * requestFlow and reports the result by setting mOnChangeFinishObservable and showing a tip, with
 * one path for request errors and one for the response code.
 */
package com.evratix.thinksnsplus.modules.password.changepassword

import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.config.ApplicationConfig
import kotlinx.coroutines.flow.collect

// Sends the new password and reports the outcome: 1 on success, 0 on failure.
suspend fun ChangePasswordViewModel.requestPasswordChange(password: String) =
        requestFlow({
            mRepository.updateUserInfo(password = password)
        }, {
            // The error callback hides loading and reports failure on its own.
            mOnChangeFinishObservable.value = 0
            hideLoading()
            showErrorTips(it.errorMsg)
        }, true).collect {
            hideLoading()
            // A nonzero code counts as failure: a code of 1 publishes 0, shows the response's msg
            // and skips onPasswordSet.
            if (it.code != 0) {
                mOnChangeFinishObservable.value = 0
                showErrorTips(it.msg)
                return@collect
            }
            onPasswordSet()
            mOnChangeFinishObservable.value = 1
            showSuccessTips(ApplicationConfig.context.getString(R.string.change_success))
        }
