/*
 * Shows a paged feed of posts in a RecyclerView inside a pull-to-refresh layout, and sends taps on
 * rows to a shared view model for comments, likes, blocking, reporting and deletion. The refresh
 * and load-more listeners move the view model's page cursor and request posts. The post-list
 * observer then replaces or appends rows and ends the refresh or load-more state. Comments open in
 * a dialog held in detailDialog, and later results go to that dialog while it is showing; like and
 * delete results otherwise update the feed rows. An image picked in the gallery comes back through
 * request code 188 into the send dialog that the comment dialog handed over, and every tap first
 * passes a login check.
 */
package com.evratix.thinksnsplus.modules.home.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.baseproject.utils.picturelib.GlideEngine
import com.evratix.common.utils.DeviceUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.home.comment.CallBack
import com.evratix.thinksnsplus.modules.home.comment.CommentDetailDialog
import com.evratix.thinksnsplus.modules.home.comment.CommentSendDialog
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.evratix.thinksnsplus.widget.popwindow.DeletePostConfirmPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import kotlinx.android.synthetic.main.fragment_post_list.*

class PostListFragment() :
    BaseFragment<HomePageViewModel>(R.layout.fragment_post_list, isShareAc = true) {

    // The host's refresh layout; a fragment the system makes again takes the one its view sits in.
    lateinit var refreshLayout: SmartRefreshLayout
    private var isFromHome = false

    // Lets a host hand over its refresh layout directly and mark whether the list sits on the home
    // screen.
    constructor(refreshLayout: SmartRefreshLayout, isFromHome: Boolean) : this() {
        this.refreshLayout = refreshLayout
        this.isFromHome = isFromHome
    }

    private val homePostsAdapter: HomeAdapter by lazy {
        HomeAdapter()
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
    }

    override fun lazyLoadData() {
    }

    override fun initViewOver() {
        // Walks up the parent chain, which ends at the first null parent, and takes the nearest
        // SmartRefreshLayout ancestor; first() throws if there is none.
        if (!this::refreshLayout.isInitialized) refreshLayout = generateSequence(requireView().parent) { it.parent }.filterIsInstance<SmartRefreshLayout>().first()
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                recyclerview.scrollToPosition(0)
                // The page is reset before the fetch so the result counts as the first page and
                // replaces the list rather than being appended.
                mViewModel.pageInfo.reset()
                mViewModel.getHomePosts()
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Uses the id of the last shown post as the cursor for the next page; it is null
                // when the list is empty.
                mViewModel.pageInfo.nextPage(homePostsAdapter.data.lastOrNull()?.id)
                mViewModel.getHomePosts()
            }
        })

        recyclerview.layoutManager = LinearLayoutManager(activity)
        recyclerview.adapter = homePostsAdapter
        val emptyView = LayoutInflater.from(context).inflate(R.layout.list_empty_view, null)
        homePostsAdapter.setEmptyView(emptyView)

        homePostsAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ensureLoggedIn()) return@setOnItemClickListener
            // Requests comment data for the tapped post; the comment observers below show it.
            mViewModel.getCommentLists(homePostsAdapter.getItem(position).id)
        }
        homePostsAdapter.addChildClickViewIds(
            R.id.iv_more_option,
            R.id.iv_thumb,
            R.id.iv_comment_thumb,
            R.id.cv_post_pic
        )
        homePostsAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!ensureLoggedIn()) return@setOnItemChildClickListener
            val posts = homePostsAdapter.getItem(position)
            when (view.id) {
                // The post counts as the user's own when the logged-in user's id matches the post
                // author's, which decides between the delete menu and the report/block menu.
                R.id.iv_more_option -> showPostOptionsDialog(
                    AppApplication.getAuthBean()?.user_id == posts.user_id,
                    posts.id,
                    posts.user.id
                )
                R.id.iv_thumb -> {
                    // A post like passes type 1, and the like observer matches type 1 against post
                    // ids.
                    mViewModel.likeComment(posts.id, 1, 0, posts.id)
                }
                R.id.iv_comment_thumb -> {
                    // A like on the post's featured comment passes type 2 with the comment id, or
                    // 0 when the post has no comment.
                    mViewModel.likeComment(posts.comment?.id ?: 0, 2, 1, posts.id)
                }
                R.id.cv_post_pic -> {
                    CustomWEBActivity.start(activity, posts.report_url)
                }
                else -> {
                }
            }
        }
    }

    private fun showPostOptionsDialog(isMine: Boolean, postId: Int, userId: Int) {
        // The own-post menu has a single entry, so the selected position is ignored and any pick
        // opens the delete confirmation.
        if (isMine) {
            XPopup.Builder(context)
                .asBottomList(
                    getString(R.string.note),
                    arrayOf(
                        getString(R.string.delete_this_post)
                    ),
                    intArrayOf(
                        R.mipmap.ic_delete_post
                    ),
                    -1,
                    true,
                    object : OnSelectListener {
                        override fun onSelect(position: Int, text: String?) {
                            showDeleteConfirmDialog(postId)
                        }
                    },
                    R.layout.popup_posts_option,
                    R.layout.item_popup_posts
                ).show()
        } else {
            XPopup.Builder(context)
                .asBottomList(
                    getString(R.string.note),
                    arrayOf(
                        getString(R.string.report_this_post),
                        getString(R.string.block_this_post),
                        getString(R.string.block_personal_post)
                    ),
                    intArrayOf(
                        R.mipmap.ic_report_posts,
                        R.mipmap.ic_shield_posts,
                        R.mipmap.ic_shield_person
                    ),
                    -1,
                    true,
                    object : OnSelectListener {
                        override fun onSelect(position: Int, text: String?) {
                            // Positions follow the order of the three entries above: 0 reports the
                            // post, 1 blocks this post by its id, and 2 blocks its author by user
                            // id.
                            when (position) {
                                0 -> {
                                    ReportReasonActivity.start(requireContext(), postId, 1)
                                }
                                1 -> {
                                    mViewModel.shieldUser(1, postId)

                                }
                                2 -> {
                                    mViewModel.shieldUser(2, userId)
                                }
                            }
                        }

                    },
                    R.layout.popup_posts_option,
                    R.layout.item_popup_posts
                ).show()
        }
    }

    private var detailDialog: CommentDetailDialog? = null
    private var sendDialog: CommentSendDialog? = null

    private fun showDeleteConfirmDialog(postId: Int) {
        XPopup.Builder(context)
            .asCustom(DeletePostConfirmPopupView(requireContext()) {
                // The result arrives through deleteLiveData, whose observer removes it as a post
                // only when no comment dialog is showing.
                mViewModel.deleteComment(1, postId)
            }).show()
    }

    override fun setObserver() {
        super.setObserver()

        mViewModel.homePostListData.observeInActivity(activity!!, Observer {
            // The page state decides the merge: the first page replaces all rows and later pages
            // are appended.
            if (mViewModel.pageInfo.isFirstPage()) {
                homePostsAdapter.setList(it)
            } else {
                homePostsAdapter.addData(it)
            }
            refreshLayout.finishRefresh()
            // A short batch means the server has run out. With a page size of 10, a batch of 7
            // shows "no more data", while a batch of 10 leaves load-more enabled.
            if (it.size < mViewModel.pageInfo.PAGE_SIZE) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
        })

        // On a failed request both spinners stop with a failure flag, so the layout does not stay
        // stuck in a loading state.
        mViewModel.loadingChange.requestErrorLiveData.observeInFragment(this, Observer {
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore(false)
        })

        mViewModel.commentInfo.observeInActivity(activity!!, Observer {
            // An open dialog is refilled in place instead of stacking a second one.
            if (detailDialog?.isShow == true) {
                detailDialog?.refreshData(it)
            } else {
                detailDialog = CommentDetailDialog(
                    activity!!,
                    it,
                    mViewModel,
                    object : CallBack {
                        // Stores the send or reply dialog so the sent-comment observer and the
                        // image result can reach it later.
                        override fun callbackValue(dialog: CommentSendDialog) {
                            sendDialog = dialog
                        }

                        override fun callback() {
                            // Opens the gallery with request code 188, which onActivityResult must
                            // match to hand the picked image back.
                            PictureSelector.create(this@PostListFragment).openGallery(
                                PictureMimeType.ofImage()
                            )
                                .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                                .selectionMode(PictureConfig.SINGLE) //多选 or 单选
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

                        override fun showSoftKeyboard(v: View) {
                            DeviceUtils.showSoftKeyboard(activity!!, v)
                        }

                        override fun hideSoftKeyboard(v: View) {
                            DeviceUtils.hideSoftKeyboard(activity!!, v)
                        }
                    })

                // The popup is destroyed on dismiss, so a later comment load builds a fresh
                // dialog.
                XPopup.Builder(activity!!)
                    .moveUpToKeyboard(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(detailDialog)
                    .show()
            }
        })

        mViewModel.likeLiveData.observeInActivity(activity!!, Observer {
            detailDialog?.run {
                if (this.isShow) {
                    updateLike(it)
                }
            }
            // Only the first row matching the liked id is updated, and return@Observer ends the
            // scan there. Type 1 matches post ids, and any other type matches the id of the post's
            // featured comment.
            homePostsAdapter.data.forEachIndexed { index, posts ->
                if (it.type == 1) {
                    if (posts.id == it.data_id) {
                        posts.thumb_count = it.thumb_count
                        // The liked state is stored as nullness: a non-null marker when is_thumb
                        // is 1, otherwise null.
                        posts.set_thumb(if (it.is_thumb == 1) Any() else null)
                        homePostsAdapter.notifyItemChanged(index)
                        return@Observer
                    }
                } else {
                    if (posts.comment?.id == it.data_id) {
                        posts.comment?.thumb_count = it.thumb_count
                        posts.comment?.is_thumb = if (it.is_thumb == 1) Any() else null
                        homePostsAdapter.notifyItemChanged(index)
                        return@Observer
                    }
                }
            }
        })

        // A comment list is applied only while the detail dialog is showing; otherwise it is
        // dropped.
        mViewModel.commentsListLiveData.observeInActivity(activity!!, Observer {
            detailDialog?.run {
                if (this.isShow) {
                    setCommentList(it)
                    return@Observer
                }
            }
        })

        mViewModel.sendCommentLiveData.observeInActivity(activity!!, Observer {
            detailDialog?.run {
                if (this.isShow) {
                    onCommentSent()
                    // Assumes callbackValue has already stored the send or reply dialog here.
                    this@PostListFragment.sendDialog!!.clearInput()
                    return@Observer
                }
            }
        })

        mViewModel.shieldLiveData.observeInActivity(activity!!, Observer {
            // A first element of 1 marks a single blocked post, which is removed by the id in the
            // second element. Any other value reloads the whole feed, since the blocked author's
            // posts may sit at any position.
            if (it.first == 1) {
                removePost(it.second)
            } else {
                refreshLayout.autoRefresh()
            }
        })

        // A deletion is routed by context: while the comment dialog is open, the id is treated as
        // a comment in that dialog, and otherwise as a post in the feed.
        mViewModel.deleteLiveData.observeInActivity(activity!!, Observer {
            detailDialog?.run {
                if (this.isShow) {
                    removeComment(it)
                    return@Observer
                }
            }
            removePost(it)
        })

        // Lets other screens sharing the view model scroll this list back to its top.
        mViewModel.scrollToTopLiveData.observeInFragment(this, Observer {
            recyclerview.scrollToPosition(0)
        })
    }

    // Removes the first post with the given id from the list
    private fun removePost(id: Int) {
        // A missing id gives -1, so nothing is removed.
        val index = homePostsAdapter.data.indexOfFirst { it.id == id }
        if (index >= 0) {
            homePostsAdapter.removeAt(index)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // Only the first selected item is used, matching the single-selection mode set
                    // when the gallery opens.
                    val select =
                        PictureSelector.obtainMultipleResult(data)[0]

                    // An oversized file shows an error and is never attached.
                    if (!mViewModel.isMediaSizeValid(select)) {
                        mViewModel.showErrorTips(getString(R.string.send_file_limit))
                        return
                    }
                    sendDialog!!.setImg(select)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Opens the login screen and returns false when no one is logged in, and callers then drop the
    // tap.
    private fun ensureLoggedIn() =
        if (!AuthRepository.getInstance().isLogin()) {
            startActivity(Intent(activity, LoginActivityNew::class.java))
            false
        } else {
            true
        }
}
