/*
 * Shows the comments of one post (pId) in a bottom popup, with open hooks that subclasses override
 * to supply the list, react to changes and page in more. onCreate finds the views, builds the
 * adapter in initRecyclerView, and wires up the comment button and load-more. Taps on items come
 * back through the adapter's Click callback. They either become viewModel requests (like, load
 * replies, delete) or open the send and reply dialogs, the option menus or the image preview. The
 * send dialogs are cached in fields and reused while the target post or comment stays the same.
 */
package com.evratix.thinksnsplus.modules.home.comment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.load.model.GlideUrl
import com.lxj.xpopup.core.BottomPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.baseproject.utils.FastClickUtil
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.modules.gallery.ImagePreviewActivity
import com.evratix.thinksnsplus.modules.home.comment.adapter.CommentAdapter
import com.evratix.thinksnsplus.modules.home.home.ReportReasonActivity
import com.evratix.thinksnsplus.widget.popwindow.DeletePostConfirmPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.io.Serializable

open class BaseCommentDetailDialog(
    val context: SwipeBackActivity,
    val viewModel: BaseCommentViewModel,
    val pId: Int,
    val callBack: CallBack,
    val type: Int
) : BottomPopupView(context) {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CommentAdapter
    lateinit var mSmartRefreshLayout:SmartRefreshLayout
    lateinit var emptyHead: View
    /**
     * True only while emptyHead is attached as a header, so setEmpty removes a header only when
     * one was added.
     */
    var isAdd = false


    /**
     * sendDialog writes a top-level comment on the post; sendPDialog replies to one comment. Each
     * is kept for reuse until dismissDialogs clears it.
     */
    var sendDialog: CommentSendDialog? = null
    var sendPDialog: CommentSendDialog? = null

    /**
     * Set just before the like and load-replies requests: notifyType to 1 and notifyBean to the
     * tapped item.
     */
    var notifyType = 0
    var notifyBean: CommentsBean? = null
    /**
     * The post id and comment id that the cached send and reply dialogs were last opened for.
     */
    var dialogId = 0
    var dialogPId = 0


    /**
     * Removes the last matching item only; if no item has this id, nothing changes and
     * onDataChanged is not called.
     */
    open fun removeCommentById(id: Int) {
        val find = adapter.data.findLast {
            it.id == id
        }
        find?.let {
            adapter.remove(it)
            onDataChanged()
        }

    }

    /**
     * Hooks with empty defaults; getAllCommentList supplies the adapter's starting data.
     */
    open fun onDataChanged(){

    }
    open fun getAllCommentList(): MutableList<CommentsBean> {
        return mutableListOf()
    }
    open fun onListReady() {

    }
    open fun loadMoreComments() {

    }

    /**
     * Needs recyclerView already assigned, so onCreate calls it right after findViewById.
     */
    fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(false)
        recyclerView.setItemViewCacheSize(10)
        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        (recyclerView.itemAnimator as SimpleItemAnimator).changeDuration = 0
        val allCommentList = getAllCommentList()
        adapter = CommentAdapter(allCommentList)
        recyclerView.adapter = adapter
        adapter.setClick(object : CommentAdapter.Click {
            override fun moreClick(item: CommentsBean) {
                notifyType = 1
                notifyBean = item
                viewModel.getCommentList(item.id, item.parentBean.id, 2)
            }

            override fun otherClick(item: CommentsBean) {

                val authBean = AppApplication.getAuthBean()
                val userId: Long? = authBean?.user_id
                val commentUserId: Long = item.user.id.toLong()
                // A missing auth bean gives a null userId, so a logged-out user gets the report
                // menu, never the delete menu.
                val isMine = userId != null && userId == commentUserId
                showCommentOptions(isMine, item.id, item.user.id)
            }

            override fun likeClick(item: CommentsBean, i: Int) {
                // Repeated taps caught by the fast-click check are dropped before any state is set
                // or a request is sent.
                if (FastClickUtil.isFastClick()) return
                notifyType = 1
                notifyBean = item
                viewModel.likeComment(item.id, i, type, pId)
            }

            override fun replyClick(item: CommentsBean) {
                showReplySendDialog(item)
            }

            override fun imgClick(item: CommentsBean) {
                // The preview gets a one-image list built from item.img and opens at index 0.
                val imgList = buildImageList(item.img)
                val imageIntent = Intent(context, ImagePreviewActivity::class.java)
                val imageListBundle = Bundle()
                imageListBundle.putSerializable("IMAGE_INFO", imgList as Serializable)
                imageListBundle.putInt("CURRENT_ITEM", 0)
                imageIntent.putExtras(imageListBundle)
                context.startActivity(imageIntent)
            }
        })
        // The empty check runs after onListReady, on the same list object passed to the adapter.
        onListReady()
        setEmpty(allCommentList.isEmpty())
    }

    private fun buildImageList(img: String?): MutableList<ImageBean> {
        val imgList = mutableListOf<ImageBean>()
        val imageBean = ImageBean().apply {
            this.setListCacheUrl(GlideUrl(img))
            imgUrl = img
        }
        imgList.add(imageBean)
        return imgList
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById<RecyclerView>(com.us.thinkcarbay.R.id.rv_content)
        initRecyclerView()
        findViewById<Button>(com.us.evtavo.R.id.btn_comment).setOnClickListener {
            showSendDialog()
        }
        mSmartRefreshLayout = findViewById<SmartRefreshLayout>(com.us.thinkcarbay.R.id.srl_layout)
        mSmartRefreshLayout.setEnableLoadMore(true)
        mSmartRefreshLayout.setEnableRefresh(false)
        mSmartRefreshLayout.setOnLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadMoreComments()
            }
        })

    }

    /**
     * True adds the empty header; false removes it only if isAdd shows it was added.
     */
    fun setEmpty(isVisibility: Boolean) {

        if (isVisibility) {
            addEmptyHeader()
        } else if (!isVisibility && isAdd) {
            adapter.removeHeaderView(emptyHead)
            isAdd = false
        }
    }

    private fun addEmptyHeader() {
        val flater = LayoutInflater.from(context)
        // The parent supplies layout params, while attachToRoot is false because the adapter
        // attaches the header itself.
        emptyHead =
            flater.inflate(com.launch.core.R.layout.comments_empty_view, recyclerView.parent as ViewGroup, false)
        adapter.addHeaderView(emptyHead)
        isAdd = true
    }


    /**
     * Clearing both references forces the next send or reply to build a new dialog.
     */
    open fun dismissDialogs() {
        sendDialog?.dismiss()
        sendDialog = null
        sendPDialog?.dismiss()
        sendPDialog = null
    }

    // Own comments can be deleted, comments of others can be reported
    private fun showCommentOptions(isMine: Boolean, postId: Int, userId: Int) {
        if (isMine) {
            XPopup.Builder(context)
                .asBottomList(
                    context.getString(com.launch.core.R.string.note),
                    arrayOf(context.getString(com.launch.core.R.string.delete_this_comment)),
                    intArrayOf(com.launch.core.R.mipmap.ic_delete_post),
                    -1, true, object : OnSelectListener {
                        // The menu has a single entry, so any selection goes to the delete
                        // confirmation.
                        override fun onSelect(position: Int, text: String?) {
                            showDeleteConfirmDialog(postId)

                        }
                    },
                    com.us.evtavo.R.layout.popup_posts_option,
                    com.us.evtavo.R.layout.item_popup_posts,
                ).show()
        } else {
            XPopup.Builder(context)
                .asBottomList(
                    context.getString(com.launch.core.R.string.note),
                    arrayOf(context.getString(com.launch.core.R.string.report_this_comment)),
                    intArrayOf(com.launch.core.R.mipmap.ic_report_posts),
                    -1, true, object : OnSelectListener {
                        override fun onSelect(position: Int, text: String?) {
                            // The menu has one entry, so only position 0 is handled. Type 2: a comment.
                            if (position == 0) {
                                ReportReasonActivity.start(context, postId, 2)
                            }
                        }
                    },
                    com.us.evtavo.R.layout.popup_posts_option,
                    com.us.evtavo.R.layout.item_popup_posts,


                ).show()
        }
    }

    private fun showDeleteConfirmDialog(postId: Int) {
        XPopup.Builder(context)
            .asCustom(DeletePostConfirmPopupView(context) {

                // Passed as the popup's callback; the comment is deleted only when the popup calls
                // it.
                viewModel.deleteComment(2, postId)

            }).show()
    }

    private fun showSendDialog() {

        // pId is fixed for this instance, so after the first open dialogId always matches and the
        // same dialog is reused. A new one is built only after dismissDialogs sets it to null.
        if (sendDialog == null || pId != dialogId)
            sendDialog =
                CommentSendDialog(context, pId, null, viewModel, callBack, type)
        XPopup.Builder(context).autoOpenSoftInput(true).asCustom(sendDialog).show()

        // The caller receives whichever dialog is now shown; dialogId is updated afterwards for
        // the next comparison.
        callBack.callbackValue(sendDialog!!)
        dialogId = pId
    }

    private fun showReplySendDialog(commentsBean: CommentsBean) {
        // Replying to comment 7 twice reuses one dialog; then replying to comment 9 builds a new
        // one and stores 9 in dialogPId.
        if (sendPDialog == null || commentsBean.id != dialogPId)
            sendPDialog =
                CommentSendDialog(context, pId, commentsBean, viewModel, callBack, type)
        XPopup.Builder(context).autoOpenSoftInput(true).asCustom(sendPDialog).show()

        callBack.callbackValue(sendPDialog!!)
        dialogPId = commentsBean.id
    }


}
