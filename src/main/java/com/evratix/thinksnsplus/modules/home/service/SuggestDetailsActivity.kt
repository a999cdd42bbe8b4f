/*
 * Shows one suggestion with its header (media, author, state, votes) and its comment thread, and
 * handles liking, replying, loading more, voting, deleting and reporting. init passes the intent
 * id to the view model. The first infoLiveData result builds the list, adds the header views and
 * fills them through initData; later results only rebuild the rows. Each server result comes back
 * through an observer in setObserver, is written into mViewModel.info or a comment bean, and is
 * then redrawn. notifyType and notifyBean carry the target of a request to its result: 0 means the
 * suggestion or the top-level list, and 1 means the comment in notifyBean.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.evratix.thinksnsplus.modules.home.comment.CommentFlattener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.us.evtavo.R
import com.youth.banner.Banner
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.baseproject.utils.picturelib.GlideEngine
import com.evratix.baseproject.widget.UserAvatarView
import com.evratix.common.utils.DeviceUtils
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.modules.gallery.ImagePreviewActivity
import com.evratix.thinksnsplus.modules.gallery.VideoPreviewActivity
import com.evratix.thinksnsplus.modules.home.comment.CallBack
import com.evratix.thinksnsplus.modules.home.comment.CommentSendDialog
import com.evratix.thinksnsplus.modules.home.comment.adapter.CommentAdapter
import com.evratix.thinksnsplus.modules.home.home.BugAndSuggestBannerLoader
import com.evratix.thinksnsplus.modules.home.home.ReportReasonActivity
import com.evratix.thinksnsplus.modules.home.service.adapter.SuggestListAdapter
import com.evratix.thinksnsplus.widget.popwindow.DeletePostConfirmPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_bug_feedback_details.*

class SuggestDetailsActivity : BaseToolBarActivity<SuggestDetailViewModel>(R.layout.activity_bug_feedback_details, intArrayOf(R.id.btn_comment)), CallBack {
    // Opens the gallery for a single image. The pick comes back in onActivityResult under
    // CHOOSE_REQUEST and is attached to commentSendDialog, so a dialog must be recorded before
    // this runs.
    override fun callback() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)//多选 or 单选
                .maxSelectNum(9)// 最大图片选择数量
                .isSingleDirectReturn(true) //PictureConfig.SINGLE模式下是否直接返回
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .enableCrop(false)// 是否裁剪
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    // Records the dialog that asked for media, so onActivityResult knows which dialog receives the
    // picked file.
    override fun callbackValue(dialog: CommentSendDialog) {
        commentSendDialog = dialog
    }

    // Header holding the suggestion's info. It is inflated in initHeaderViews and read by
    // initData, so initData fails on the lateinit if it runs before initRecyclerView.
    lateinit var head: View
    // Only one of headVideo or bannerView is inflated, depending on the first file of the
    // suggestion.
    lateinit var headVideo: View
    lateinit var bannerView: View
    // Empty-list hint header. isAdd tells whether it is currently attached to the adapter.
    lateinit var emptyHead: View
    lateinit var adapter: CommentAdapter
    lateinit var banner: Banner
    var videoView: ImageView? = null

    var commentTextView: TextView? = null
    // Dialog for a top-level comment. dialogId is the suggestion id it was built for.
    var sendDialog: CommentSendDialog? = null
    var dialogId = 0
    // Dialog for a reply. dialogPId is the id of the comment being replied to.
    var sendPDialog: CommentSendDialog? = null
    var dialogPId = 0
    // Set by a click before a request and read by the matching LiveData observer. Both handlers
    // reset notifyType to 0 after use.
    var notifyBean: CommentsBean? = null
    var notifyType = 0   //0 comment  1 reply comment

    // The most recently shown or reported dialog, which receives the image picked in
    // onActivityResult.
    private var commentSendDialog: CommentSendDialog? = null
    // Stays false until the first infoLiveData result builds the list. After that, results only
    // rebuild the rows.
    var initAdapter = false
    var isAdd = false




    // Maps a status code to its label, colour and icon. Codes 2 to 5 each have their own set, and
    // any other value, such as 1 or 0, keeps the "not processed" defaults. For example, status 3
    // gives the optimizing text, colour and icon.
    private fun buildStateItem(status: Int): SuggestListAdapter.SuggestListAdapterItem {
        var statusStr = getString(R.string.state_not_processed)
        var color = resources.getColor(R.color.color_bug_not_processed)
        var icon = R.mipmap.ic_bug_no_progressed
        when(status) {
            2-> {
                statusStr = getString(R.string.state_adopted)
                color = resources.getColor(R.color.color_bug_adopted)
                icon = R.mipmap.ic_bug_adopted
            }
            3-> {
                statusStr = getString(R.string.state_optimizing)
                color = resources.getColor(R.color.color_bug_optimizing)
                icon = R.mipmap.ic_bug_optimizing
            }
            4-> {
                statusStr = getString(R.string.state_not_do)
                color = resources.getColor(R.color.color_bug_not_do)
                icon = R.mipmap.ic_bug_not_do
            }
            5-> {
                statusStr = getString(R.string.suggest_state_solved)
                color = resources.getColor(R.color.color_bug_solved)
                icon = R.mipmap.ic_bug_solved
            }
        }
        return SuggestListAdapter.SuggestListAdapterItem(statusStr, color, icon)
    }

    // Needs mViewModel.info to be loaded, because of the !! below. It is called once, from the
    // first infoLiveData result.
    fun initRecyclerView() {
        initAdapter = true
        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.setHasFixedSize(false)
        rv_content.setItemViewCacheSize(10)

        (rv_content.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (rv_content.itemAnimator as SimpleItemAnimator).changeDuration = 0
        // Rows are built from the whole suggestion info. The same call runs again whenever the
        // list is rebuilt.
        val list = CommentFlattener().flattenReportComments(mViewModel.info!!)
        adapter = CommentAdapter(list)
        rv_content.adapter = adapter
        adapter.setClick(object : CommentAdapter.Click {
            override fun likeClick(item: CommentsBean, position: Int) {
                // notifyType 1 with notifyBean makes the likeLiveData observer update this
                // comment's row instead of the suggestion header.
                notifyType = 1
                notifyBean = item
                mViewModel.likeComment(item.id, 2, 4, mViewModel.info!!.id)
            }

            override fun replyClick(item: CommentsBean) {
                showReplyDialog(item)
            }

            override fun moreClick(item: CommentsBean) {
                notifyType = 1
                notifyBean = item
                // Requests replies (type 2) of the parent comment that come after this item.
                // notifyType 1 routes the result into that parent in updateComments.
                mViewModel.getCommentList(item.id, item.parentBean.id, 2)
            }

            // The comment carries a single image URL, so the preview opens a one-item list at
            // index 0.
            override fun imgClick(item: CommentsBean) {
                val list = buildImageList(item.img)
                val bundle = Bundle()
                bundle.putSerializable("IMAGE_INFO", list as Serializable)
                bundle.putInt("CURRENT_ITEM", 0)
                val intent = Intent(this@SuggestDetailsActivity, ImagePreviewActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            override fun otherClick(item: CommentsBean) {
                val user = AppApplication.getAuthBean()

                // Compares the logged-in user id with the author id converted to Long. With no
                // logged-in user the left side is null, the check is false, and the report menu is
                // offered.
                if (user?.user_id == item.user.id.toLong())
                    showCommentOptionsDialog(true, item.id, item.user.id)
                else
                    showCommentOptionsDialog(false, item.id, item.user.id)
            }

        })

        // Headers are added after the adapter is set. initHeaderViews ends by calling initData to
        // fill the info header.
        initHeaderViews()

        // The empty hint is added after the media and info headers when the flattened list has no
        // rows.
        updateEmptyState(list.isEmpty())
    }

    fun initHeaderViews() {
        // Only the first file decides the header type. For example, ["a.mp4", "b.jpg"] gives a
        // video header that plays "a.mp4", and any other list, including an empty one, goes to the
        // banner.
        if(mViewModel.info!!.files.isNotEmpty()&&mViewModel.info!!.files[0].contains(".mp4")){
            val inflater = LayoutInflater.from(this)
            headVideo = inflater.inflate(R.layout.head_video_bug_comment_details, rv_content.parent as ViewGroup, false)
            adapter.addHeaderView(headVideo)
             videoView = headVideo.findViewById<ImageView>(R.id.videoView)
            videoView!!.setImageResource(R.mipmap.ic_recommedtion)
            videoView!!.setOnClickListener { VideoPreviewActivity.start(this@SuggestDetailsActivity, mViewModel.info!!.files[0]) }
        }else{
            val inflater = LayoutInflater.from(this)
            bannerView = inflater.inflate(R.layout.head_banner_bug_comment_details, rv_content.parent as ViewGroup, false)
            adapter.addHeaderView(bannerView)
            banner = bannerView.findViewById(R.id.banner)
            banner.setImages(mViewModel.info!!.files).setImageLoader(BugAndSuggestBannerLoader()).start()
        }

        val inflater = LayoutInflater.from(this)
        head = inflater.inflate(R.layout.head_suggest_comment_details,
                rv_content.parent as ViewGroup, false)
        adapter.addHeaderView(head)
        initData()
    }

    // The isAdd guard keeps repeated empty results from stacking several hint headers.
    private fun addEmptyHeader() {
        if (isAdd) return
        val inflater = LayoutInflater.from(this)
        emptyHead = inflater.inflate(R.layout.comments_empty_view, rv_content.parent as ViewGroup, false)
        adapter.addHeaderView(emptyHead)
        isAdd = true
    }

    // Shows or removes the hint so it matches the row list. Removing it when it is not attached
    // does nothing.
    fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty)
            addEmptyHeader()     // 添加空提示
        else {                    // 删除空提示
            if (isAdd) {
                adapter.removeHeaderView(emptyHead)
                isAdd = false
            }
        }
    }

    // Wraps one URL in the list format the image preview expects. The GlideUrl serves as the cache
    // key.
    private fun buildImageList(img: String?): List<ImageBean> {
        val list = ArrayList<ImageBean>()
        val imageBean = ImageBean()
        imageBean.listCacheUrl = GlideUrl(img)
        imageBean.imgUrl = img
        list.add(imageBean)
        return list
    }

    private fun showReplyDialog(item: CommentsBean) {
        // The reply dialog is reused for the same comment, so its typed text survives. For
        // example, replying to comment 7 twice reuses one dialog, and then replying to comment 9
        // builds a new one.
        if (sendPDialog == null || item.id != dialogPId) {
            sendPDialog = CommentSendDialog(this, mViewModel.info!!.id, item, mViewModel, this, 4)
        }
        XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asCustom(sendPDialog)
                .show()
        // Recorded so that an image picked from inside this dialog is attached to it.
        commentSendDialog = sendPDialog
        dialogPId = item.id
    }

    private fun showCommentDialog() {
        // 同一条建议复用已创建的对话框
        if (sendDialog == null || mViewModel.info!!.id != dialogId) {
            sendDialog = CommentSendDialog(this, mViewModel.info!!.id, null, mViewModel, this, 4)
        }
        XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asCustom(sendDialog)
                .show()
        // The top-level dialog becomes the media target. dialogId remembers the suggestion it
        // belongs to for the reuse check above.
        commentSendDialog = sendDialog
        dialogId = mViewModel.info!!.id
    }

    // Pages by cursor: the id of the last loaded top-level comment is sent. With no comments
    // loaded, the footer is marked as having no more data and no request is made.
    fun loadMoreComments() {
        if (mViewModel.info!!.comments != null && mViewModel.info!!.comments.size > 0) {
            mViewModel.getCommentList(mViewModel.info!!.comments[mViewModel.info!!.comments.size - 1].id, mViewModel.info!!.id, 4)
        } else {
            srl_layout.finishLoadMoreWithNoMoreData()
        }
        // Routes the page result into the top-level branch of updateComments.
        notifyType = 0
    }

    private fun removeCommentItem(postId: Int) {
        val index = adapter.data.indexOfFirst { it.id == postId }
        if (index >= 0) {
            adapter.removeAt(index)
        }
    }

    // Called with the id from deleteLiveData. Every row is scanned, so if several rows share the
    // id, the last one found is removed.
    private fun removeComment(commentId: Int) {
        var needRemove: CommentsBean? = null
        adapter.data.forEach {
            if (it.id == commentId) {
                needRemove = it
            }
        }
        if (null != needRemove) {
            // It leaves the suggestion's data too and the rows are rebuilt from it, so a later
            // rebuild (replies expanded) does not bring it back and an emptied list shows so.
            mViewModel.info!!.comments?.remove(needRemove!!)
            needRemove!!.parentBean?.replies?.remove(needRemove!!)
            refreshCommentList()
            // Lowers the shown count by one and redraws the header.
            refreshCommentCount()
        }
    }

    // The delete request is sent only after the user confirms. Its result comes back through
    // deleteLiveData to removeComment.
    private fun showDeletePostDialog(postId: Int) {
        XPopup.Builder(this)
                .asCustom(
                        DeletePostConfirmPopupView(this) {
                            mViewModel.deleteComment(2, postId)
                        }
                ).show()
    }

    // The author gets a single delete entry. Other users get a report list whose entry at position
    // 0 opens ReportReasonActivity for this comment.
    private fun showCommentOptionsDialog(self: Boolean, commentId: Int, userId: Int) {
        if (self) {
            XPopup.Builder(this).asBottomList(getString(R.string.note), arrayOf(getString(R.string.delete_this_comment)), intArrayOf(R.mipmap.ic_delete_post),
                    -1, true, object : OnSelectListener {
                override fun onSelect(position: Int, text: String) {
                    // 删除此评论
                    showDeletePostDialog(commentId)
                }
            }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
        } else {
            XPopup.Builder(this).asBottomList(getString(R.string.note), arrayOf(getString(R.string.report_this_comment)), intArrayOf(R.mipmap.ic_report_posts),
                    -1, true, object : OnSelectListener {
                override fun onSelect(position: Int, text: String) {
                    when (position) {
                        0 -> ReportReasonActivity.start(this@SuggestDetailsActivity, commentId,2)
                        1 -> {
                            mViewModel.shieldUser(1, commentId)
                        }
                        2 -> {
                            mViewModel.shieldUser(2, userId)
                        }
                    }
                }
            }, R.layout.popup_posts_option, R.layout.item_popup_posts).show()
        }
    }

    // With notifyType 0, a non-empty page is appended both to the suggestion's data and to the
    // adapter, and an empty or null page ends loading with no more data. Otherwise the replies are
    // added under notifyBean's parent and the whole list is rebuilt, because they must sit inside
    // that parent's rows.
    fun updateComments(commentsBeans: List<CommentsBean>) {
        if (notifyType == 0) {
            if (commentsBeans.isNullOrEmpty()) {
                srl_layout.finishLoadMoreWithNoMoreData()
            } else {
                srl_layout.finishLoadMore()
                mViewModel.info!!.comments.addAll(commentsBeans)
                adapter.addData(CommentFlattener().flattenComments(commentsBeans))
            }
        } else {
            if (!commentsBeans.isNullOrEmpty()) { //回复
                if (notifyBean != null) {
                    notifyBean!!.parentBean.replies.addAll(commentsBeans)
                    // Clears the flag on the clicked item once more replies are loaded after it.
                    notifyBean!!.isLast = false
                    adapter.setNewInstance(CommentFlattener().flattenReportComments(mViewModel.info!!))
                    // The rebuild replaces the adapter data, so load-more is re-enabled in case an
                    // earlier page had ended it.
                    srl_layout.setNoMoreData(false)
                }
            }
        }
        notifyType = 0
    }

    // Never goes below zero. For example, a count of 1 becomes 0, and a count of 0 stays 0.
    fun refreshCommentCount() {
        if (mViewModel.info!!.comment_count > 0) {
            mViewModel.info!!.comment_count = mViewModel.info!!.comment_count - 1
        }
        initData()
    }

   // Rebuilds every row from the suggestion's data and syncs the empty hint with that same data.
   fun refreshCommentList() {
        adapter.setNewInstance(CommentFlattener().flattenReportComments(mViewModel.info!!))
        updateEmptyState(CommentFlattener().flattenReportComments(mViewModel.info!!).isEmpty())
        srl_layout.setNoMoreData(false)
    }

    override fun hideSoftKeyboard(v: View) {
        DeviceUtils.hideSoftKeyboard(this, v)
    }

    override fun needCenterLoadingDialog(): Boolean {
        return true
    }

  // A missing "id" extra becomes 0. Pull-to-refresh is off, and only load-more is used, driving
  // comment paging.
  override  fun init() {
        mViewModel.setId(intent.getIntExtra("id", 0))

        srl_layout.setEnableLoadMore(true)
        srl_layout.setEnableRefresh(false)
        srl_layout.setOnLoadMoreListener {
            loadMoreComments()
        }
    }




    // Rebinds every header field from mViewModel.info. It runs after each change to the info, such
    // as votes, likes and count changes, and sets the click listeners again each time.
    fun initData() {
        val ivHeadIcon = head.findViewById<UserAvatarView>(R.id.iv_head_icon)
        val ivState = head.findViewById<ImageView>(R.id.iv_state)
        val tvState = head.findViewById<TextView>(R.id.tv_state)
        val tvName = head.findViewById<TextView>(R.id.tv_name)
        val tvTime = head.findViewById<TextView>(R.id.tv_time)
        val tvContent = head.findViewById<TextView>(R.id.tv_content)
        val tvProductName = head.findViewById<TextView>(R.id.tv_product_name)
        commentTextView = head.findViewById(R.id.tv_comment)
        val tvReplied = head.findViewById<TextView>(R.id.tv_officially_replied)
        val tvSupportCount = head.findViewById<TextView>(R.id.tv_support_count)
        val tvOpposeCount = head.findViewById<TextView>(R.id.tv_oppose_count)
        val tvSupport = head.findViewById<TextView>(R.id.tv_support)
        val tvOppose = head.findViewById<TextView>(R.id.tv_oppose)

        tvSupportCount.text = mViewModel.info!!.support_count.toString()
        tvOpposeCount.text = mViewModel.info!!.oppose_count.toString()

        // The support button is greyed only when vote_status is 2, and the oppose button only when
        // it is 1. When it is 0, both stay active.
        tvSupport.setBackgroundResource(if (mViewModel.info!!.vote_status != 2) R.drawable.shape_btn_bg_blue else R.drawable.shape_btn_bg_grey)
        tvOppose.setBackgroundResource(if (mViewModel.info!!.vote_status != 1) R.drawable.shape_btn_bg else R.drawable.shape_btn_bg_grey)
        tvReplied.visibility = if (mViewModel.info!!.is_official_reply == 0) View.GONE else View.VISIBLE

        ivState.setImageResource(buildStateItem(mViewModel.info!!.status).icon)

        tvName.text = mViewModel.info!!.user.name
        // submit_time is in seconds. It is converted to Long before being multiplied by 1000,
        // because a value such as 2,000,000,000 times 1000 would overflow Int.
        tvTime.text = (TimeUtils.getDayMonthYear(mViewModel.info!!.submit_time.toLong() * 1000))
        tvState.text = buildStateItem(mViewModel.info!!.status).stateText
        tvState.setTextColor(buildStateItem(mViewModel.info!!.status).color)
        tvContent.text = mViewModel.info!!.content
        tvProductName.text = mViewModel.info!!.product_name
        commentTextView!!.text = resources.getString(R.string.comment_num, mViewModel.info!!.comment_count.toString())

        val seekBar = head.findViewById<SeekBar>(R.id.seekbar)
        // The bar shows the share of support. With 3 supports and 1 oppose, max is 4 and progress
        // is 3. No votes gives the grey drawable, and zero opposes gives the all-support drawable.
        val max = mViewModel.info!!.support_count + mViewModel.info!!.oppose_count
        seekBar.max = max
        seekBar.progress = mViewModel.info!!.support_count
        if (max == 0) {
            seekBar.progressDrawable = getDrawable(R.drawable.seekbar_bg_suggest_gray)
        } else if (mViewModel.info!!.oppose_count == 0) {
            seekBar.progressDrawable = getDrawable(R.drawable.seekbar_bg_suggest_all_support)
        } else {
            seekBar.progressDrawable = getDrawable(R.drawable.seekbar_bg_suggest_normal)
        }

        tvSupport.setOnClickListener {
            // Votes are sent only while vote_status is 0, so once a vote is recorded, taps do
            // nothing.
            if (mViewModel.info!!.vote_status == 0) {
                mViewModel.vote(1, mViewModel.info!!.id)
            }
        }

        tvOppose.setOnClickListener {
            if (mViewModel.info!!.vote_status == 0) {
                mViewModel.vote(2, mViewModel.info!!.id)
            }
        }

        Glide.with(this).load(mViewModel.info!!.user.avatar).placeholder(R.mipmap.pic_default_secret).error(R.mipmap.pic_default_secret).transform(
                CircleCrop()).into(ivHeadIcon.ivAvatar)

    }

    @Override
    override fun setTitle(): String {
        return getString(R.string.recommendation_details)
    }

    override fun showSoftKeyboard(v: View) {
        DeviceUtils.showSoftKeyboard(this, v)
    }

    override fun setObserver() {
        super.setObserver()
        // With notifyType 0, the result goes to the suggestion: is_thumb is set to a non-null
        // object when liked or to null when not, and the header is redrawn. Otherwise it goes to
        // notifyBean, whose adapter position is its data index plus headerLayoutCount, because the
        // headers come before the data rows.
        mViewModel.likeLiveData.observeInActivity(this, Observer {
            if (notifyType == 0) {
                if (it.is_thumb == 1) {
                    mViewModel.info!!.is_thumb = Any()
                } else {
                    mViewModel.info!!.is_thumb = null
                }
                mViewModel.info!!.thumb_count = it.thumb_count
                initData()
            } else {
                if (notifyBean != null) {
                    if (it.is_thumb == 1) {
                        notifyBean!!.is_thumb = Any()
                    } else {
                        notifyBean!!.is_thumb = null
                    }
                    notifyBean!!.thumb_count = it.thumb_count
                    adapter.notifyItemChanged(adapter.getItemPosition(notifyBean) + adapter.headerLayoutCount)
                }
            }
            notifyType = 0
        })

        // The first result builds the list and the headers. Later results keep the headers and
        // rebuild only the rows.
        mViewModel.infoLiveData.observeInActivity(this, Observer {
            commentTextView?.run {
                text = this@SuggestDetailsActivity.resources.getString(R.string.comment_num, it.comment_count.toString())
            }
            if (initAdapter) {
                refreshCommentList()
            }else{
                initRecyclerView()
            }
        })



        mViewModel.commentsListLiveData.observeInActivity(this, Observer {
            updateComments(it)
        })

        // After a successful send, both dialogs are dismissed and dropped, so the next opening
        // builds empty ones. setId is then called with the current id, the same call init uses to
        // start loading.
        mViewModel.sendCommentLiveData.observeInActivity(this, Observer {
            if (sendDialog != null) {
                sendDialog?.dismiss()
                sendDialog = null
            }
            if (sendPDialog != null) {
                sendPDialog?.dismiss()
                sendPDialog = null
            }

            mViewModel.setId(mViewModel.info!!.id)
        })
        // Copies the new counts and vote state from the result, then redraws the header and the
        // bar.
        mViewModel.voteLiveData.observeInActivity(this, Observer {
            mViewModel.info!!.support_count = it.suggest.support_count
            mViewModel.info!!.oppose_count = it.suggest.oppose_count
            mViewModel.info!!.vote_status = it.vote_status
            initData()
        })
        mViewModel.deleteLiveData.observeInActivity(this, Observer {
            removeComment(it)
        })
    }

    // Only the first picked item is used. A file that fails the size check shows an error and is
    // not attached. commentSendDialog must already be set by a callbackValue call or by a show
    // method.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                val selectImagePath = PictureSelector.obtainMultipleResult(data)//返回对象集合：
                val mediaPath = selectImagePath[0]//图片、视频、音频选择结果集
                if (!mViewModel.isMediaSizeValid(mediaPath)) {
                    mViewModel.showErrorTips(getString(R.string.send_file_limit))
                    return
                }
                commentSendDialog!!.setImg(mediaPath)
            }
        }
    }

    // btn_comment is registered in the click-id array passed to the base class constructor. It
    // opens the dialog for a top-level comment.
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_comment -> {
                showCommentDialog()
            }
        }
    }


}
