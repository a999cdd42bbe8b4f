/*
 * Shows a video's comments as a flattened list in a dialog and keeps it in step with comment loads
 * and like updates from the shared view model. Load requests go out through mViewModel. The
 * results come back through onCommentsLoaded, which uses notifyType to choose between appending
 * top-level comments, appending replies and replacing the list. Because replies are stored inside
 * their parent beans in comments, the displayed rows are rebuilt by flattening comments again
 * whenever that tree changes.
 */
package com.evratix.thinksnsplus.modules.home.comment

import android.widget.ImageView

import com.us.evtavo.R
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.common.bean.LikeBean
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.modules.home.reportlist.ElnoRelVM


class VideoCommentListDialog(
    context: SwipeBackActivity,
    var pid: Int,
    var comments: List<CommentsBean>,
    val mViewModel: ElnoRelVM,
    callBack: CallBack
) : BaseCommentDetailDialog(context, mViewModel,pid!!, callBack, 5) {

    /**
     * Flattens the stored comment tree again on each call, so the result always reflects the
     * latest comments and any replies added to them.
     */
    override fun getAllCommentList(): MutableList<CommentsBean> = CommentFlattener().flattenComments(comments!!)

    override fun loadMoreComments() {
        if (comments!!.isNotEmpty()) {
            // The last top-level comment's id is the paging cursor. With ids [10, 7, 3], the next
            // request passes 3.
            val item = comments!![comments.size - 1]
            mViewModel.getCommentList(item.id, pid,5)
        } else {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Mode 0 tells onCommentsLoaded to append the incoming page rather than replace the list.
        notifyType = 0
    }

    lateinit var ivClose: ImageView

    override fun onCreate() {
        super.onCreate()
        ivClose = findViewById(R.id.iv_close) as ImageView
        ivClose.setOnClickListener({
            dismiss()
        })
    }

    override fun dismissDialogs() {
        super.dismissDialogs()
        // This is set before the request so the response takes the replace branch in
        // onCommentsLoaded. The request passes cursor 0.
        notifyType = 2
        mViewModel.getCommentList(0, pid,5)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_detail_popup
    }

    fun updateLike(bean: LikeBean) {
        notifyBean?.let {
            if (bean.is_thumb == 1) {
                // A liked state is any non-null marker object and an unliked state is null. Row
                // binding only checks for null.
                it.is_thumb = Any()
            } else {
                it.is_thumb = null
            }
            it.thumb_count = bean.thumb_count
            // The offset adds headerLayoutCount because adapter positions include header rows and
            // getItemPosition counts data items only.
            adapter.notifyItemChanged(adapter.getItemPosition(it) + adapter.headerLayoutCount)
        }
        notifyType = 0
    }

    fun onCommentsLoaded(list: List<CommentsBean>) {
        when (notifyType) {
            // loading more top-level comments
            0 -> {
                if (list.isEmpty()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mSmartRefreshLayout.finishLoadMore()
                    // Kept in comments too: the next cursor and the rebuild below read it.
                    comments = comments + list
                    adapter.addData(CommentFlattener().flattenComments(list))
                }
            }
            // loading more replies of the notified comment
            1 -> {
                if (list.isNotEmpty()) {
                    notifyBean?.let {
                        val parentBean = it.parentBean
                        // The replies are stored in the parent bean inside comments, so the rows
                        // are rebuilt by flattening the whole tree rather than inserted in place.
                        parentBean.replies.addAll(list)
                        it.isLast = false
                        adapter.setNewInstance(CommentFlattener().flattenComments(comments))
                        mSmartRefreshLayout.setNoMoreData(false)
                    }
                }
            }
            // refresh: replace the whole list
            else -> {
                // Replacing comments also resets the paging cursor to the new last item.
                comments = list
                adapter.setNewInstance(CommentFlattener().flattenComments(list))
                mSmartRefreshLayout.setNoMoreData(false)
            }
        }
        // The mode is reset after every response, so any later load appends unless a caller sets
        // another mode first.
        notifyType = 0
        setEmpty(getAllCommentList().isEmpty())
    }
}
