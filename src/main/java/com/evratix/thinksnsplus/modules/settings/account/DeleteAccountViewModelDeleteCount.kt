/*
 * Sends the account-deletion request, hides the loading indicator on either outcome, and reports
 * the result through deleteAccountResult, which a request error sets to false.
 */
package com.evratix.thinksnsplus.modules.settings.account

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun DeleteAccountViewModel.deleteCount(email: String, code: String) {
    viewModelScope.launch {
        requestFlow(
            request = {
                deleteCountRequest(email, code)
            },
            onError = {
                hideLoading()
                showErrorTips(it.errorMsg)
                deleteAccountResult.value = false
            }, showLoading = true
        ).collectLatest {
            hideLoading()
            val code = it.code
            // Only code 0 sets true; a null or other code just shows the message, leaving
            // deleteAccountResult untouched.
            if (code != null && code == 0) {
                deleteAccountResult.value = (code == 0)
                return@collectLatest
            }
            showErrorTips(it.msg)
        }
    }
}
