/*
 * Bundles the like target's id, type, category and categoryId with the view model, then runs the
 * like request through requestFlow, routing failures and results to separate handlers.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

class LikeCommentBlock(
    val viewModel: BaseCommentViewModel,
    val id: Int,
    val type: Int,
    val category: Int,
    val categoryId: Int,
) {
    suspend operator fun invoke() {
        viewModel.requestFlow(
            LikeCommentRequest(this)::invoke,
            LikeCommentErrorHandler(this)::invoke,
            true
        ).collect(LikeCommentResultHandler(this)::invoke)
    }
}
