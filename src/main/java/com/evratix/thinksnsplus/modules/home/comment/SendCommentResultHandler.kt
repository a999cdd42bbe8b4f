package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.common.bean.BaseResult

class SendCommentResultHandler(private val block: SendCommentBlock) {
    suspend operator fun invoke(result: BaseResult<Any>) {
        block.viewModel.hideLoading()
        // true is posted only on code 0, so observers refresh the list after a successful send.
        if (result.code == 0) {
            block.viewModel.sendCommentLiveData.value = true
        } else {
            block.viewModel.showErrorTips(result.msg)
        }
    }
}
