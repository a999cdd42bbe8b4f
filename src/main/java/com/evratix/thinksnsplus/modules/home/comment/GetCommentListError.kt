/*
 * Hides the loading indicator and shows the exception's errorMsg as a short toast.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.blankj.utilcode.util.ToastUtils
import com.evratix.baseproject.network.AppException

fun BaseCommentViewModel.getCommentListError(it: AppException) {
    hideLoading()
    ToastUtils.showShort(it.errorMsg)
}
