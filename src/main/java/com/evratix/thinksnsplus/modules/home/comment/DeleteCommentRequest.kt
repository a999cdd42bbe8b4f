/*
 * Deletes a comment through verifyCodeRepository; both handlers hide the loading first, and only a
 * code-0 result posts the deleted id to deleteLiveData, while any other result or error shows its
 * message.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.baseproject.network.AppException
import com.evratix.common.bean.BaseResult

suspend fun BaseCommentViewModel.deleteCommentRequest(type: Int, id: Int): BaseResult<Any> =
    verifyCodeRepository.deleteRecord(type, id)

fun BaseCommentViewModel.deleteCommentError(it: AppException) {
    hideLoading()
    showErrorTips(it.errorMsg)
}

fun BaseCommentViewModel.deleteCommentResult(result: BaseResult<Any>, id: Int) {
    hideLoading()
    if (result.code == 0) {
        deleteLiveData.value = id
    } else {
        showErrorTips(result.msg)
    }
}
