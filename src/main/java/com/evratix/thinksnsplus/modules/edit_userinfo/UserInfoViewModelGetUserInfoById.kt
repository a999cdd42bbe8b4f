/*
 * Fetches a user by id through the view model's repository, and shows a failed request's error
 * message as tips.
 */
package com.evratix.thinksnsplus.modules.edit_userinfo

import com.evratix.baseproject.network.AppException

suspend fun UserInfoViewModel.getUserInfoByIdRequest(id: Int) = repository().getUserInfoByIdNew(id)

fun UserInfoViewModel.onGetUserInfoByIdError(it: AppException) {
    showErrorTips(it.errorMsg)
}
