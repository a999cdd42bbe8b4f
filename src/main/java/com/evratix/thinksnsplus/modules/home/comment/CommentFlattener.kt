/*
 * Turns top-level comments into one flat list in which each comment is followed by its replies,
 * and tags those replies as reply items that point back to their parent.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.data.beans.ReportInfoBean

class CommentFlattener {

    /** 把一級留言的 replies 標記為回覆類型（itemType 1）並設置父留言，最後一條標記為 last。 */
    fun attachReplies(bean: CommentsBean): MutableList<CommentsBean> {
        val childs: MutableList<CommentsBean> = bean.replies
        childs.forEach {
            it.setItemType(1)
            it.parentBean = bean
        }
        // This needs at least one reply, since an empty list gives index -1; both callers check
        // for that first.
        childs[childs.size - 1].setLast(true)
        return childs
    }

    /** 把 [ReportInfoBean.getComments] 的留言與其回覆攤平成一條 List。 */
    fun flattenReportComments(info: ReportInfoBean): MutableList<CommentsBean> {
        val allComments = mutableListOf<CommentsBean>()
        // A null comments list gives an empty result.
        info.comments?.forEach { comment ->
            allComments.add(comment)
            // For comment A with replies R1 and R2, the result grows by A, R1, R2, with R2 flagged
            // last.
            if (!comment.replies.isNullOrEmpty()) {
                allComments.addAll(attachReplies(comment))
            }
        }
        return allComments
    }

    /** 把留言列表與其回覆攤平成一條 List。 */
    fun flattenComments(comments: List<CommentsBean>): MutableList<CommentsBean> {
        val allComments = mutableListOf<CommentsBean>()
        comments.forEach { comment ->
            allComments.add(comment)
            if (!comment.replies.isNullOrEmpty()) {
                allComments.addAll(attachReplies(comment))
            }
        }
        return allComments
    }
}
