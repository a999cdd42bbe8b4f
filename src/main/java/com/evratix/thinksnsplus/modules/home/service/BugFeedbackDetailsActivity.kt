/*
 * Shows one bug or feedback report and its comment thread in a single RecyclerView, with data
 * loaded and changed through BugDetailViewModel. init requests the report by the intent's id. The
 * first bugInfoLiveData result builds the adapter, headers and header data, and later results
 * rebuild the rows through resetComments. CommentFlattener turns the report's comments and their
 * replies into flat rows. Loading more, expanding replies, likes, sending and deleting are
 * requested from the view model and come back through the observers in setObserver, where
 * loadState and notifyBean decide whether a result belongs to the report or to one comment row.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.modules.home.comment.CommentFlattener
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.us.evtavo.R
import com.youth.banner.Banner
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.baseproject.utils.picturelib.GlideEngine
import com.evratix.baseproject.widget.UserAvatarView
import com.evratix.common.bean.LikeBean
import com.evratix.common.utils.DeviceUtils
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.data.beans.ReportInfoBean
import com.evratix.thinksnsplus.data.beans.UserBean
import com.evratix.thinksnsplus.modules.gallery.ImagePreviewActivity
import com.evratix.thinksnsplus.modules.gallery.VideoPreviewActivity
import com.evratix.thinksnsplus.modules.home.comment.CallBack
import com.evratix.thinksnsplus.modules.home.comment.CommentSendDialog
import com.evratix.thinksnsplus.modules.home.comment.adapter.CommentAdapter
import com.evratix.thinksnsplus.modules.home.home.BugAndSuggestBannerLoader
import com.evratix.thinksnsplus.modules.home.home.ReportReasonActivity
import com.evratix.thinksnsplus.modules.home.service.adapter.BugListAdapter
import com.evratix.thinksnsplus.widget.popwindow.DeletePostConfirmPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_bug_feedback_details.*
import org.simple.eventbus.EventBus

/**
 * The id array holds btn_comment, the one id onClick handles. Implementing CallBack lets
 * CommentSendDialog ask this screen to open the image picker, show or hide the keyboard, and
 * register itself as the dialog that receives the picked image.
 */
class BugFeedbackDetailsActivity : BaseToolBarActivity<BugDetailViewModel>(R.layout.activity_bug_feedback_details
        , intArrayOf(R.id.btn_comment)), CallBack {
    /**
     * Set by initRecyclerView and read by the bugInfoLiveData observer, so the adapter and its
     * headers are created only on the first report result and later results only rebuild the rows.
     */
    var adapterInitialized: Boolean = false  // 标记 adapter 是否已初始化

    /**
     * The dialog that onActivityResult hands the picked image to. It is set by showCommentDialog,
     * showReplyDialog and callbackValue, and it must be non-null when a pick result arrives.
     */
    private var currentDialog: CommentSendDialog? = null

    /**
     * Inflated by addEmptyView and read by updateEmptyView only while emptyHeaderAdded is true, so
     * it is always initialized before it is removed.
     */
    lateinit var emptyHead: View

    /**
     * The report id that sendDialog was built for. showCommentDialog builds a new dialog when the
     * loaded report's id differs from it. Starts at 0.
     */
    var reportId:Int =0
    lateinit var head: View
    lateinit var headVideo: View
    lateinit var adapter: CommentAdapter
    // 0：反馈本身的点赞或加载更多；1：评论的点赞或展开回复
    var loadState: Int = 0
    lateinit var bannerView: View
    var tvComment: TextView ? =null
    var videoView: ImageView ? =null
    var replyDialog: CommentSendDialog?=null
    var sendDialog: CommentSendDialog?=null
    /**
     * The id of the comment that replyDialog was built for. Replying to the same comment again
     * reuses the dialog, and replying to a different comment builds a new one.
     */
    var replyCommentId: Int = 0
    lateinit var banner: Banner

    /**
     * The comment row whose like or reply expansion is pending. The like observer writes the new
     * like state into it, and showComments adds the fetched replies to its parentBean.
     */
    var notifyBean: CommentsBean? = null

    var emptyHeaderAdded = false
    /**
     * Inflates against rv_content's parent only to get layout params, without attaching, and then
     * adds the view as an adapter header. The flag turns repeated calls into no-ops, so only one
     * empty header can exist.
     */
    private fun addEmptyView() {
        if (emptyHeaderAdded) return  // 如果空视图已添加，直接返回，避免重复添加
        val inflater = LayoutInflater.from(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_content)
        val parentView = recyclerView.parent as ViewGroup
        emptyHead = inflater.inflate(R.layout.comments_empty_view, parentView, false)
        adapter.addHeaderView(emptyHead)
        emptyHeaderAdded = true // 标记空视图已添加
    }

    /**
     * Wraps a single comment image URL into a one-element list, which imgClick passes to
     * ImagePreviewActivity as IMAGE_INFO with the start index 0.
     */
    private fun buildImageList(imgUrl: String): List<ImageBean> {
        val imagesList = mutableListOf<ImageBean>()
        val image = ImageBean().apply {
            listCacheUrl = GlideUrl(imgUrl)
            imgUrl.let { setImgUrl(it) }
        }
        imagesList.add(image)
        return imagesList
    }

    /**
     * Runs with the id from deleteLiveData. forEach does not stop at a match, so if several rows
     * share the id, the last one is removed. With no match, nothing changes and the count stays as
     * it is.
     */
    private fun removeCommentById(commentId: Int) {
        // 查找并删除评论或回复
        var commentToRemove: CommentsBean? = null
        // 遍历 adapter 数据集，查找待删除的评论或回复
        adapter.data.forEach { comment ->
            if (comment.id == commentId) {
                commentToRemove = comment
            }

        }
        // 删除相应的评论或回复
        commentToRemove?.let {
            // It leaves the report data too and the rows are rebuilt from it, so a later rebuild
            // (replies expanded) does not bring it back and an emptied list gets its empty header.
            mViewModel.info!!.comments?.remove(it)
            // The safe call means a row without a parentBean is only taken out of the top-level
            // list above.
            it.parentBean?.replies?.remove(it)
            // The rows are rebuilt and the empty header is toggled before the count drops, and
            // decreaseCommentCount then redraws the header text through initData.
            resetComments()
            decreaseCommentCount()  // 更新评论数量
        }
    }

    // 删除确认弹窗
    private fun showDeleteConfirmDialog(id: Int) {
        // The delete request runs only from the confirm callback, with 2 and the comment id. The
        // view model's result comes back through deleteLiveData into removeCommentById.
        XPopup.Builder(this)
            .asCustom(DeletePostConfirmPopupView(this, {
                mViewModel.deleteComment(2,id)
            })).show()
    }

    /**
     * Passes null where showReplyDialog passes the target comment. The same dialog is reused while
     * the report is unchanged.
     */
    private fun showCommentDialog() {
        // 弹出评论发送框
        if (sendDialog == null || mViewModel.info!!.id != reportId) {
            sendDialog = CommentSendDialog(this,
                mViewModel.info!!.id,
                null,
                mViewModel,
                this,
                3
            )
        }
        XPopup.Builder(this)
            .autoOpenSoftInput(true)
            .asCustom(sendDialog)
            .show()
        // Recorded so onActivityResult can give a picked image to this dialog, and so the next
        // call can check the report id before reusing it.
        currentDialog = sendDialog
        reportId = mViewModel.info!!.id
    }

    /**
     * The comment's author gets a single delete entry, which leads to the confirm popup. Everyone
     * else gets a single report entry at position 0, which opens ReportReasonActivity with the
     * comment id and 2.
     */
    private fun showCommentOptions(
        isLoggedInUser: Boolean,
        commentId: Int,
        userId: Int
    ) {
        if (isLoggedInUser) {
            XPopup.Builder(this)
                .asBottomList(
                    getString(R.string.note), arrayOf(getString(R.string.delete_this_comment)),
                    intArrayOf(R.mipmap.ic_delete_post), -1, true,
                    object : OnSelectListener {
                        override fun onSelect(position: Int, tag: String) {
                            showDeleteConfirmDialog(commentId)
                        }
                    },
                    R.layout.popup_posts_option, R.layout.item_popup_posts
                ).show()
        } else {
            XPopup.Builder(this)
                .asBottomList(
                    getString(R.string.note), arrayOf(getString(R.string.report_this_comment)),
                    intArrayOf(R.mipmap.ic_report_posts), -1, true,
                    object : OnSelectListener {
                        override fun onSelect(position: Int, tag: String) {
                            when (position) {
                                0 -> ReportReasonActivity.start(
                                    this@BugFeedbackDetailsActivity,
                                    commentId,
                                    2
                                )

                                1 -> mViewModel.shieldUser(
                                    1,
                                    commentId
                                )
                                2 -> mViewModel.shieldUser(
                                    2,
                                    userId
                                )
                            }
                        }
                    },
                    R.layout.popup_posts_option, R.layout.item_popup_posts
                ).show()
        }
    }

    /**
     * Reuses replyDialog only when it was built for the same comment id. The dialog is built with
     * the report id and the target comment.
     */
    private fun showReplyDialog(comments: CommentsBean) {
        if (replyDialog == null || comments.id != replyCommentId) {
            replyDialog = CommentSendDialog(
                this,
                mViewModel.info!!.id, comments, mViewModel, this, 3
            )
        }
        XPopup.Builder(this)
            .autoOpenSoftInput(true)
            .asCustom(replyDialog)
            .show()

        // Keep track of the current dialog and comment ID
        currentDialog = replyDialog
        replyCommentId = comments.id
    }

    /**
     * Maps the report status to its label, color and icon. Values 1 to 5 each select a set. Any
     * other value, 0 included, keeps the not-processed text, color and icon, which are the same as
     * for 1. For example, state 3 gives the optimizing text, color and icon.
     */
    private fun getBugStateInfo(state: Int): BugListAdapter.StatusInfo {
        var statusText = getString(R.string.state_not_processed)
        var color = resources.getColor(R.color.color_bug_not_processed)
        var icon = R.mipmap.ic_bug_no_progressed
        when (state) {
            1 -> {
                statusText = getString(R.string.state_not_processed)
                color = resources.getColor(R.color.color_bug_not_processed)
            }

            2 -> {
                statusText = getString(R.string.state_adopted)
                color = resources.getColor(R.color.color_bug_adopted)
                icon = R.mipmap.ic_bug_adopted
            }

            3 -> {
                statusText = getString(R.string.state_optimizing)
                color = resources.getColor(R.color.color_bug_optimizing)
                icon = R.mipmap.ic_bug_optimizing
            }

            4 -> {
                statusText = getString(R.string.state_not_do)
                color = resources.getColor(R.color.color_bug_not_do)
                icon = R.mipmap.ic_bug_not_do
            }

            5 -> {
                statusText = getString(R.string.bug_state_solved)
                color = resources.getColor(R.color.color_bug_solved)
                icon = R.mipmap.ic_bug_solved
            }
        }

        return BugListAdapter.StatusInfo(statusText, color, icon)
    }

   /**
    * Builds the list once, on the first report result. Change animations are off and the change
    * duration is zero, so notifyItemChanged after a like redraws the row in place. The adapter
    * must exist before initHeaders adds headers to it, and updateEmptyView runs last to add the
    * empty header when there are no rows.
    */
   fun  initRecyclerView(){
        adapterInitialized = true  // 标记 adapter 已初始化
        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.setHasFixedSize(false)
        rv_content.setItemViewCacheSize(10)
        (rv_content.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (rv_content.itemAnimator as SimpleItemAnimator).changeDuration = 0L
        val flatComments = CommentFlattener().flattenReportComments( mViewModel.info!!)
        adapter = CommentAdapter(flatComments)
        rv_content.adapter = adapter
        adapter.setClick(object : CommentAdapter.Click {
            override fun imgClick(comment: CommentsBean) {
                // Only the comment's own image is previewed, as a one-item list.
                val images = buildImageList(comment.img)
                val intent = Intent(this@BugFeedbackDetailsActivity, ImagePreviewActivity::class.java)
                val bundle = Bundle().apply {
                    putSerializable("IMAGE_INFO", images as Serializable)
                    putInt("CURRENT_ITEM", 0)
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // loadState 1 together with notifyBean makes the like observer update this row instead
            // of the report header.
            override fun likeClick(comment: CommentsBean, commentPosition: Int) {
                loadState = 1
                notifyBean = comment

                mViewModel.likeComment(comment.id, 2, 3
                    , mViewModel.info!!.id)
            }

            override fun moreClick(comment: CommentsBean) {
                // Reply expansion asks for the replies (type 2) of the comment's parent, and the
                // fetched replies are added under that parent in showComments.
                loadState = 1
                // Kept so showComments can clear this row's isLast flag once replies arrive.
                notifyBean = comment
                mViewModel.getCommentList(comment.id, comment.parentBean.id,2)
            }

            override fun otherClick(comment: CommentsBean) {
            // The author's id is widened to Long to compare with the logged-in id. With no auth
            // bean the left side is null, so the comparison is false and the report option is
            // shown.
            val isLoggedInUser = AppApplication.getAuthBean()?.user_id == comment.user.id.toLong()
            showCommentOptions(isLoggedInUser, comment.id, comment.user.id)
        }

            override fun replyClick(comment: CommentsBean) {
                showReplyDialog(comment)

            }
        })
        initHeaders()
        updateEmptyView(flatComments.isEmpty())
    }

     /**
      * The first file decides the media header. If its name contains ".mp4", a video header opens
      * VideoPreviewActivity with that path. Otherwise the whole files list goes to a banner. With
      * no files, no media header is added. The report head header is always added, and initData
      * fills it.
      */
     fun initHeaders() {
        if (mViewModel.info!!.files.isNotEmpty() == true) {
             if (mViewModel.info!!.files[0].contains(".mp4")){
                 val inflater = LayoutInflater.from(this)
                 val recyclerView = findViewById<RecyclerView>(R.id.rv_content)
                 val parentView = recyclerView.parent as ViewGroup
                 headVideo =
                     inflater.inflate(R.layout.head_video_bug_comment_details, parentView, false)
                 adapter.addHeaderView(headVideo)
                 videoView =
                     headVideo.findViewById(R.id.videoView)


                 // A fixed image is shown instead of a frame taken from the video.
                 videoView!!.setImageResource(R.mipmap.ic_bug_feadback)
                 videoView!!.setOnClickListener {
                     val videoPath = mViewModel.info!!.files[0]
                     VideoPreviewActivity.start(this, videoPath)
                 }

            }else {


                 // 初始化头部
                 val inflater = LayoutInflater.from(this)
                 val recyclerView = findViewById<RecyclerView>(R.id.rv_content)
                 val parentView = recyclerView.parent as ViewGroup
                 bannerView =
                     inflater.inflate(R.layout.head_banner_bug_comment_details, parentView, false)
                 adapter.addHeaderView(bannerView)
                 banner = bannerView.findViewById(R.id.banner)
                 val list = mViewModel.info!!.files
                 banner.setImages(list)
                     .setImageLoader(BugAndSuggestBannerLoader()).start()
             }
        }

        val inflater = LayoutInflater.from(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_content)
        val parentView = recyclerView.parent as ViewGroup
        head = inflater.inflate(R.layout.head_bug_comment_details, parentView, false)
        adapter.addHeaderView(head)
         // initData reads the lateinit head, so it must run after head is inflated, or the access
         // throws.
         initData()
    }



     /**
      * Uses the id of the last top-level comment held in info.comments as a paging cursor,
      * together with the report id and 3. For example, comments with ids 41, 37 and 30 ask for
      * comments after 30. When the list is null or empty, no request is made and the footer shows
      * no more data.
      */
     fun loadMoreComments() {
        if (mViewModel.info!!.comments != null && mViewModel.info!!
                .comments!!.isNotEmpty()
        ) {
            val lastCommentId = mViewModel.info!!
                .comments!![mViewModel.info!!
                .comments!!.size - 1].id
            mViewModel.getCommentList(lastCommentId, mViewModel.info!!.id,3)
        } else {
            srl_layout.finishLoadMoreWithNoMoreData()
        }

        // A value of 0 makes showComments treat the next list result as a page of top-level
        // comments.
        loadState = 0
    }

     /**
      * Handles the result in one of two modes. With loadState 0 the result is a page: an empty
      * page ends loading, and otherwise only the new rows are appended. With loadState 1 the
      * result holds replies that go under notifyBean's parent in the middle of the list, so all
      * rows are rebuilt from the report. An empty reply result changes nothing. In both modes
      * loadState goes back to 0.
      */
     fun showComments(it: List<CommentsBean>) {
        if (loadState == 0) {
            if (it.isEmpty()) {
                srl_layout.finishLoadMoreWithNoMoreData()
            } else {
                srl_layout.finishLoadMore()

                // Appending to info.comments moves loadMoreComments' cursor to the new last
                // comment and keeps the page in later rebuilds.
                mViewModel.info!!.comments!!.addAll(it)
                val flatComments = CommentFlattener().flattenComments(it)
                adapter.addData(flatComments)
            }
        } else {
            if (it.isNotEmpty() && notifyBean != null) {
                val parent = notifyBean!!.parentBean
                parent.replies.addAll(it)
                if (notifyBean != null) {
                    notifyBean!!.isLast = false
                }

                val rebuildCommentsList = CommentFlattener().flattenReportComments(mViewModel.info!!)
                adapter.setNewInstance(rebuildCommentsList)
                // Load more is turned back on after the rebuild.
                srl_layout.setNoMoreData(false)
            }
        }
        loadState = 0
    }

     /**
      * The count is clamped at zero: a count of 1 becomes 0, and a count of 0 stays 0. initData
      * then redraws the header's comment count.
      */
     fun decreaseCommentCount() {
        // 更新评论数量
        if (mViewModel.info!!.comment_count > 0) {
            mViewModel.info!!.comment_count = mViewModel.info!!.comment_count - 1
        }
        initData()
    }

     /**
      * Rebuilds every row from the report data held in the view model and turns load more back on,
      * since the list now starts from that data again. Then it shows or removes the empty header
      * based on whether any rows remain.
      */
     fun resetComments() {
        srl_layout.setNoMoreData(false)
        val commentsFlattener = CommentFlattener()
        val rebuildCommentsList = commentsFlattener.flattenReportComments(mViewModel.info!!)
        adapter.setNewInstance(rebuildCommentsList)

        val isEmpty = commentsFlattener.flattenReportComments(mViewModel.info!!).isEmpty()
        updateEmptyView(isEmpty)
    }

    /**
     * Opens the image picker in single-selection mode with request code 188, which
     * onActivityResult checks.
     */
    override fun callback() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .maxSelectNum(9)
            .isSingleDirectReturn(true)
            .previewImage(true)
            .previewVideo(true)
            .isCamera(true)
            .isZoomAnim(true)
            .compress(true)
            .enableCrop(false)
            .minimumCompressSize(100)
            .synOrAsy(true)
            .forResult(188)
    }

    /**
     * Lets the dialog currently in use register itself, so a picked image reaches that dialog.
     */
    override fun callbackValue(commentSendDialog: CommentSendDialog) {
        currentDialog = commentSendDialog

    }

    override fun hideSoftKeyboard(view: View) {
        DeviceUtils.hideSoftKeyboard(this, view)
    }

    /**
     * An empty list adds the empty header once. A non-empty list removes it only if it was added,
     * so a non-empty list without the header does nothing.
     */
    fun updateEmptyView( isEmpty: Boolean) {
        if (isEmpty) {
            addEmptyView()  // 添加空视图
        }else if(emptyHeaderAdded){
            adapter.removeHeaderView(emptyHead)
            emptyHeaderAdded = false
        }
    }


    /**
     * Requests the report by the intent's "id" extra, defaulting to 0. The list is built later,
     * when bugInfoLiveData fires. Load more is on and pull-to-refresh is off.
     */
    override fun init() {

        mViewModel.requestBugInfo( intent.getIntExtra("id", 0))
        srl_layout.setEnableLoadMore(true)
        srl_layout.setEnableRefresh(false)

        srl_layout.setOnLoadMoreListener { loadMoreComments() }
    }


   /**
    * Fills the report head from info. It runs again after each report like and each comment count
    * change, so it looks the views up each time.
    */
   fun initData() {
        val headIconImageView = head.findViewById<UserAvatarView>(R.id.iv_head_icon)
        val statePhotoImageView = head.findViewById<ImageView>(R.id.iv_state)
        val stateTextView = head.findViewById<TextView>(R.id.tv_state)
        val nameTextView = head.findViewById<TextView>(R.id.tv_name)
        val timeTextView = head.findViewById<TextView>(R.id.tv_time)
        val titleTextView = head.findViewById<TextView>(R.id.tv_content)
        val numTextView = head.findViewById<TextView>(R.id.tv_num)
        val detailsTextView = head.findViewById<TextView>(R.id.tv_content_details)
        val metTextView = head.findViewById<TextView>(R.id.tv_met)
        val productNameTextView = head.findViewById<TextView>(R.id.tv_product_name)
       tvComment=head.findViewById<TextView>(R.id.tv_comment)
        val peopleCountTextView = head.findViewById<TextView>(R.id.tv_people_count)
        val officiallyRepliedTextView = head.findViewById<TextView>(R.id.tv_officially_replied)

        // Hidden only when is_official_reply is 0; any other value shows it.
        officiallyRepliedTextView.visibility = if (mViewModel.info!!
                .is_official_reply == 0
        ) View.GONE else View.VISIBLE
        val statePhotoResId = getBugStateInfo(mViewModel.info!!.status)
        statePhotoImageView.setImageResource(statePhotoResId.iconId)

        // A missing user is replaced with an empty UserBean, so the name and avatar below are read
        // from an object.
        if (mViewModel.info!!.user == null) {
            mViewModel.info!!.user = UserBean()
        }

        nameTextView.text = mViewModel.info!!.user?.name
        // submit_time is in seconds and is multiplied by 1000 to get milliseconds, for example
        // 86400 becomes 86,400,000.
        timeTextView.text = TimeUtils.getDayMonthYear(mViewModel.info!!.submit_time * 1000)
        stateTextView.text = getBugStateInfo(mViewModel.info!!.status).name
        stateTextView.setTextColor(getBugStateInfo(mViewModel.info!!.status).color)
        titleTextView.text = mViewModel.info!!.title
        productNameTextView.text = mViewModel.info!!.product_name
        peopleCountTextView.text = getString(R.string.bug_met_count, mViewModel.info!!.thumb_count)

        // A null is_thumb means the report is not liked. Any non-null value, which the like
        // observer sets as Any(), means it is liked.
        metTextView.setBackgroundResource(if (mViewModel.info!!
                .is_thumb == null) R.drawable.bg_bug_no_met else R.drawable.bg_bug_met)
        metTextView.setTextColor(
            resources.getColor(if (mViewModel.info!!
                    .is_thumb == null
            ) R.color.color_333333 else R.color.white)
        )
        // loadState 0 sends the like result to the report header instead of a comment row.
        metTextView.setOnClickListener {
            loadState = 0
            mViewModel.likeComment(mViewModel.info!!.id,
                3
                ,3, mViewModel.info!!.id)
        }
        detailsTextView.text = mViewModel.info!!.content
        numTextView.text =
            getString(R.string.number) + mViewModel.info!!.number
        tvComment!!.text =
            resources.getString(R.string.comment_num, mViewModel.info!!.comment_count.toString())

        Glide.with(this)
            .load(mViewModel.info!!.user?.avatar)
            .placeholder(R.mipmap.pic_default_secret)
            .error(R.mipmap.pic_default_secret)
            .transform(CircleCrop())
            .into(headIconImageView.ivAvatar)

    }

    /**
     * Handles only request 188 with RESULT_OK. The first selected item goes to currentDialog only
     * if isMediaSizeValid accepts it; otherwise an error tip is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

            // 处理媒体选择结果
            if (resultCode == RESULT_OK && requestCode == 188) {
                val selectedMedia: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                val localMedia = selectedMedia[0]
                if (mViewModel.isMediaSizeValid(localMedia)) {
                    currentDialog!!.setImg(localMedia)
                } else {
                    mViewModel.showErrorTips(getString(R.string.send_file_limit))
                }
            }

    }

    override fun setTitle(): String {
        return getString(R.string.bug_feedback_details)
    }


    /**
     * In mode 0 the like observer updates the report's is_thumb and thumb_count, redraws the head,
     * and posts data_id under the "BUG_DETAIL_THUMB" tag. In mode 1 it updates notifyBean and
     * refreshes only its row.
     */
    override fun setObserver() {
        super.setObserver()
        mViewModel.likeLiveData.observeInActivity(this@BugFeedbackDetailsActivity,object:Observer<LikeBean> {
            override fun onChanged(t: LikeBean ) {
                val newLike = t
                if (loadState == 0) {
                    if (t.is_thumb == 1) {
                        mViewModel.info!!.is_thumb = Any()
                    } else {
                        mViewModel.info!!.is_thumb = null
                    }
                    mViewModel.info!!.thumb_count = newLike.thumb_count
                    initData()
                    EventBus.getDefault().post(
                        newLike.data_id
                        , "BUG_DETAIL_THUMB")
                } else {
                    if (notifyBean != null) {
                        val bean = notifyBean
                        if (newLike.is_thumb == 1) {
                            bean!!.is_thumb = Any()
                        } else {
                            bean!!.is_thumb = null
                        }
                        bean.thumb_count = newLike.thumb_count
                        // Adapter positions include the header rows, so the header count is added
                        // to the row's data index. For example, index 2 with 3 headers gives
                        // position 5.
                        adapter.notifyItemChanged(adapter.getItemPosition(notifyBean) + adapter.headerLayoutCount)
                    }
                }
                loadState = 0
            }
        })

        mViewModel.bugInfoLiveData.observeInActivity(this@BugFeedbackDetailsActivity,object:Observer<ReportInfoBean>{
            override fun onChanged(t: ReportInfoBean) {
                // tvComment is null until initData runs, so on the first result only the call
                // below sets the count text.
                tvComment?.text =  resources.getString(R.string.comment_num, t.comment_count.toString())
                if (adapterInitialized) {
                    resetComments() // 如果 adapter 已初始化，重置评论
                } else {
                    initRecyclerView() // 如果 adapter 未初始化，先初始化 RecyclerView
                }
            }

        })


        mViewModel.commentsListLiveData.observeInActivity(this@BugFeedbackDetailsActivity,object:Observer<List<CommentsBean>>{
            override fun onChanged(t: List<CommentsBean>) {
                showComments(t)
            }

        })

        // Dismisses and drops both dialogs, so the next open builds fresh ones. It then refetches
        // the report, and that observer rebuilds the list.
        mViewModel.sendCommentLiveData.observeInActivity(this@BugFeedbackDetailsActivity,object:Observer<Boolean>{
            override fun onChanged(t: Boolean) {
                // 关闭 sendDialog 和 replyDialog
                if (sendDialog != null) {
                    sendDialog?.dismiss()
                    sendDialog = null
                }
                if (replyDialog != null) {
                    replyDialog?.dismiss()
                    replyDialog = null
                }
                mViewModel.requestBugInfo( mViewModel.info!!.id)
            }

        })


        // The emitted value is the deleted comment's id.
        mViewModel.deleteLiveData.observeInActivity(this@BugFeedbackDetailsActivity,object:Observer<Int>{
            override fun onChanged(t: Int) {
                removeCommentById(t)
            }

        })

    }

    override fun onResume() {
        super.onResume()

    }

    override fun showSoftKeyboard(view: View) {
        DeviceUtils.showSoftKeyboard(this, view)
    }

    override fun needCenterLoadingDialog(): Boolean {
        return true
    }

    /**
     * btn_comment is the only id handled; it opens the comment dialog for the report.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.btn_comment -> {
                showCommentDialog()
            }

            else -> {
            }
        }
    }
    override fun onPause() {
        super.onPause()

    }
    override fun onDestroy() {
        super.onDestroy()

    }
}
