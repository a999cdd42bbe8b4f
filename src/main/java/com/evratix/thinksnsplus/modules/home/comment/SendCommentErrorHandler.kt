/*
 * On a failed comment send, hides the view model's loading and shows the error message as a short
 * toast.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.blankj.utilcode.util.ToastUtils
import com.evratix.baseproject.network.AppException

class SendCommentErrorHandler(private val block: SendCommentBlock) {
    operator fun invoke(it: AppException) {
        block.viewModel.hideLoading()
        ToastUtils.showShort(it.errorMsg)
    }
}
