package com.evratix.thinksnsplus.modules.home.comment

import android.widget.TextView
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.common.bean.LikeBean
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.data.beans.ReportInfoBean
import com.evratix.thinksnsplus.modules.home.home.HomePageViewModel
import com.us.evtavo.R

/**
 * The comments of one post ([info], from the post's detail): its comments with their first
 * replies, more comments on load-more, more replies of a comment, send, like, delete, report.
 * notifyType tells [setCommentList] what a loaded page is: 0 more comments, 1 more replies of
 * notifyBean's comment.
 */
class CommentDetailDialog(
    context: SwipeBackActivity,
    var info: ReportInfoBean,
    val homeViewModel: HomePageViewModel,
    callBack: CallBack
) : BaseCommentDetailDialog(context, homeViewModel, info.id, callBack, 1) {

    override fun getImplLayoutId(): Int = R.layout.dialog_comment_detail

    override fun getAllCommentList(): MutableList<CommentsBean> = CommentFlattener().flattenReportComments(info)

    override fun onCreate() {
        super.onCreate()
        showCount()
    }

    private fun showCount() {
        findViewById<TextView>(R.id.tv_comment_title).text =
            context.getString(R.string.comment_count, info.comment_count)
    }

    /** The empty header is shown once while there is no comment. */
    private fun showEmpty() {
        if (adapter.data.isEmpty() != isAdd) setEmpty(adapter.data.isEmpty())
    }

    /** The id of the last comment loaded is the cursor of the next page. */
    override fun loadMoreComments() {
        notifyType = 0
        val last = info.comments?.lastOrNull()
        if (last == null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            viewModel.getCommentList(last.id, info.id, 1)
        }
    }

    /** The post's detail loaded again (after a comment was sent): everything is shown anew. */
    fun refreshData(info: ReportInfoBean) {
        this.info = info
        showCount()
        adapter.setNewInstance(getAllCommentList())
        mSmartRefreshLayout.setNoMoreData(false)
        showEmpty()
    }

    fun setCommentList(list: List<CommentsBean>) {
        if (notifyType == 1) {
            notifyBean?.let {
                val parent = it.parentBean ?: it
                if (list.isNotEmpty()) {
                    parent.replies.addAll(list)
                    it.isLast = false
                    adapter.setNewInstance(getAllCommentList())
                }
            }
        } else if (list.isEmpty()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            mSmartRefreshLayout.finishLoadMore()
            info.comments = (info.comments ?: mutableListOf()) + list
            adapter.setNewInstance(getAllCommentList())
        }
        notifyType = 0
        showEmpty()
    }

    fun updateLike(bean: LikeBean) {
        notifyBean?.let {
            it.is_thumb = if (bean.is_thumb == 1) Any() else null
            it.thumb_count = bean.thumb_count
            adapter.notifyItemChanged(adapter.getItemPosition(it) + adapter.headerLayoutCount)
        }
        notifyType = 0
    }

    /**
     * A comment or reply sent: the post is loaded again. The send dialog stays for the next comment
     * (the fragment clears and closes it); a reply's dialog closes.
     */
    fun onCommentSent() {
        sendPDialog?.dismiss()
        homeViewModel.getCommentLists(info.id)
    }

    /** A deleted comment goes with its replies; a deleted reply leaves its comment. */
    fun removeComment(id: Int) {
        info.comments = info.comments?.filter { it.id != id }
        info.comments?.forEach { comment -> comment.replies?.removeAll { it.id == id } }
        info.comment_count = info.comment_count - 1
        showCount()
        adapter.setNewInstance(getAllCommentList())
        showEmpty()
    }
}
