package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

/**
 * One comment to send: [dataId] is what it is on ([type] names its kind, 2 for a reply under
 * comment dataId), [replyId] the comment answered, [img] a local image path or "" for none.
 */
class SendCommentBlock(
    val viewModel: BaseCommentViewModel,
    val pid: Int,
    val replyId: Int?,
    val dataId: Int,
    val type: Int,
    val content: String,
    val img: String?,
    val category: Int,
) {
    suspend operator fun invoke() {
        viewModel.requestFlow(
            SendCommentRequest(this)::invoke,
            SendCommentErrorHandler(this)::invoke,
            true
        ).collect(SendCommentResultHandler(this)::invoke)
    }
}
