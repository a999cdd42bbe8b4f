/*
 * Handles a like result by hiding loading, then publishing the LikeBean to likeLiveData on code 0
 * or showing the message otherwise.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.LikeBean

class LikeCommentResultHandler(private val block: LikeCommentBlock) {
    suspend operator fun invoke(result: BaseResult<LikeBean>) {
        block.viewModel.hideLoading()
        if (result.code == 0) {
            // Overwrites data_id and type with the values the request was made with.
            result.data!!.data_id = block.id
            result.data!!.type = block.type
            block.viewModel.likeLiveData.value = result.data
        } else {
            block.viewModel.showErrorTips(result.msg)
        }
    }
}
