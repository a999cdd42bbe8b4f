/*
 * Shared base view model for comment screens. It holds event LiveData channels that the UI
 * observes for like, list, send, shield and delete results, plus lazily created repositories.
 * Network work runs in viewModelScope, either inline through request with error and success
 * callbacks, or by invoking block objects that receive this view model. Media helpers pick a local
 * file path and check it before upload.
 */
package com.evratix.thinksnsplus.modules.home.comment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.request
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.bean.LikeBean
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.data.beans.ProductBean
import com.evratix.thinksnsplus.data.source.newRepository.NotificationRepository
import com.evratix.thinksnsplus.data.source.newRepository.UploadRepository
import kotlinx.coroutines.launch
import lib.common.util.file.PathUtils
import app.elnorel.repository.HelpRepository
import app.elnorel.repository.CommonRepository
import java.io.File

open class BaseCommentViewModel : BaseViewModel() {

    val likeLiveData = EventLiveData<LikeBean>()
    val commentsListLiveData = EventLiveData<List<CommentsBean>>()
    val sendCommentLiveData = EventLiveData<Boolean>()
    val uploadRepository by lazy { UploadRepository() }
    val verifyCodeRepository by lazy { CommonRepository() }
    /**
     * Carries the (type, id) pair of the content that was just shielded.
     */
    val shieldLiveData = EventLiveData<Pair<Int, Int>>()
    val deleteLiveData = EventLiveData<Int>()
    val mNotificationRepository by lazy { NotificationRepository() }
    val helpRepository by lazy { HelpRepository() }
    val productListLiveData = MutableLiveData<ProductBean>()

    /**
     * Media that is cropped but not compressed uses cutPath, any compressed media uses
     * compressPath, and all other media uses the raw path.
     */
    fun getMediaPath(item: LocalMedia): String = if (item.isCut && !item.isCompressed)
        item.cutPath else if (item.isCompressed || item.isCut && item.isCompressed) item.compressPath else item.path

    fun isMediaSizeValid(localMedia: LocalMedia): Boolean {
        val isVideo = localMedia.mimeType.contains("video")
        var path: String? = getMediaPath(localMedia)
        // Videos ignore the chosen path and use androidQToPath; if that is null, the check returns
        // false.
        if (isVideo) {
            path = localMedia.androidQToPath
        }
        return path?.let {
            val file = File(it)
            // An empty path or a missing file is invalid; otherwise the file is valid only if it
            // is within 50 MB.
            if (TextUtils.isEmpty(it) || !file.exists()) {
                false
            } else !PathUtils.isSizeExceeded(it, "MB", 50)
        } ?: false
    }

    fun loadProductList() {
        viewModelScope.launch { ProductListBlock(this@BaseCommentViewModel)() }
    }

    fun shieldUser(
        type: Int,
        id: Int
    ) {
        viewModelScope.launch {
            request({
                verifyCodeRepository.shieldContent(type, id)
            }, {
                // On a request error, the loading state is hidden before the error tip is shown.
                hideLoading()
                showErrorTips(it.errorMsg)
            }, {
                // A code of 0 means success, and observers get the pair; any other code shows the
                // server message.
                if (it.code == 0) {
                    shieldLiveData.value = Pair(type, id)
                } else {
                    showErrorTips(it.msg)
                }
            })
        }
    }

    fun deleteComment(type: Int, id: Int) = deleteCommentBlock(type, id)

    fun likeComment(
        id: Int,
        type: Int,
        category: Int,
        categoryId: Int
    ) {
        viewModelScope.launch { LikeCommentBlock(this@BaseCommentViewModel, id, type, category, categoryId)() }
    }

    /**
     * lastId is this method's first parameter but is passed to getCommentListBlock last.
     */
    fun getCommentList(lastId: Int, id: Int, type: Int) = getCommentListBlock(id, type, lastId)

    fun sendComment(
        pid: Int,
        replyId: Int?,
        type: Int,
        dataId: Int,
        content: String,
        img: String?,
        category: Int
    ) {
        viewModelScope.launch {
            // A null image is sent as an empty string, and dataId is passed before type.
            SendCommentBlock(this@BaseCommentViewModel, pid, replyId, dataId, type, content, img ?: "", category)()
        }
    }
}
