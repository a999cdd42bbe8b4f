/*
 * Fetches like info from the view model's verifyCodeRepository, passing the block's id, type,
 * category and categoryId in that order.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.LikeBean

class LikeCommentRequest(private val block: LikeCommentBlock) {
    suspend operator fun invoke(): BaseResult<LikeBean> {
        return block.viewModel.verifyCodeRepository.getLikeInfo(
            block.id,
            block.type ,
            block.category,
            block.categoryId
        )
    }

}
