/*
 * Handles both password flows, posting 1 or 0 and showing tips through BaseViewModel.
 * changePassword first compares the new password with its confirmation locally and then calls
 * PasswordRepository. setPassword delegates to requestPasswordChange. onPasswordSet updates the
 * saved login on its own, apart from either request.
 */
package com.evratix.thinksnsplus.modules.password.changepassword

import androidx.lifecycle.viewModelScope
import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Sets a first password (through the profile update) or changes the password (old one checked by
 * the server). [getChangePasswordResult] gets 1 on success, 0 on failure.
 */
class ChangePasswordViewModel : BaseViewModel() {

    val mRepository by lazy { UserInfoRepository() }
    private val mPasswordRepository by lazy { PasswordRepository() }

    /**
     * Public, and it is the same object that getChangePasswordResult returns.
     */
    val mOnChangeFinishObservable = EventLiveData<Int>()

    fun getChangePasswordResult(): EventLiveData<Int> = mOnChangeFinishObservable

    fun setPassword(password: String) {
        viewModelScope.launch {
            requestPasswordChange(password)
        }
    }

    fun changePassword(oldPassword: String, newPassword: String, surePassword: String) {
        // A mismatch stops here with a tip and posts nothing: a new abc123 with confirmation
        // abc124 never reaches the server.
        if (newPassword != surePassword) {
            showErrorTips(R.string.psd_not_equal)
            return
        }
        viewModelScope.launch {
            requestFlow({ mPasswordRepository.changePassword(oldPassword, newPassword) }, {
                mOnChangeFinishObservable.value = 0
                hideLoading()
                showErrorTips(it.errorMsg)
            }, true).collect {
                // Loading is hidden on the error path and on every reply, so the dialog closes
                // whatever the outcome.
                hideLoading()
                if (it.code != 0) {
                    mOnChangeFinishObservable.value = 0
                    showErrorTips(it.msg)
                    return@collect
                }
                mOnChangeFinishObservable.value = 1
                showSuccessTips(ApplicationConfig.context.getString(R.string.change_success))
            }
        }
    }

    /** After a first password is set, the saved login knows the account has one. */
    fun onPasswordSet() {
        // Without a saved login there is nothing to update; a login with no user is saved back
        // unchanged.
        val auth = AuthRepository.getInstance().getAuthBean() ?: return
        auth.user?.set_password = true
        AuthRepository.getInstance().saveAuthBean(auth)
    }
}
