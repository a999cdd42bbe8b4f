/*
 * Fetches a comment list page by forwarding id, type and lastId to
 * verifyCodeRepository.loadCommentList and returning its result unchanged.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.cnlaunch.data.beans.BaseList
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.CommentsBean

suspend fun BaseCommentViewModel.getCommentListRequest(
    id: Int,
    type: Int,
    lastId: Int
): BaseResult<BaseList<CommentsBean>> {
    return verifyCodeRepository.loadCommentList(id, type, lastId)
}
