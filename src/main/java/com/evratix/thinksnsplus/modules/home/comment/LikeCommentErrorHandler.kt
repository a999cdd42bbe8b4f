/*
 * On a failed like request, hides the view model's loading and shows the error message.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.baseproject.network.AppException

class LikeCommentErrorHandler(private val block: LikeCommentBlock) {

    operator fun invoke(it: AppException) {
        block.viewModel.hideLoading()
        block.viewModel.showErrorTips(it.errorMsg)
    }
}
