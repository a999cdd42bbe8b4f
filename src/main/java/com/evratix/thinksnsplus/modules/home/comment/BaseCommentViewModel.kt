package com.evratix.thinksnsplus.modules.home.comment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.bean.LikeBean
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.data.beans.ProductBean
import com.evratix.thinksnsplus.data.source.newRepository.NotificationRepository
import com.evratix.thinksnsplus.data.source.newRepository.UploadRepository
import kotlinx.coroutines.launch
import lib.common.util.file.PathUtils
import app.elnorel.repository.CommonRepository
import app.elnorel.repository.HelpRepository
import java.io.File

open class BaseCommentViewModel : BaseViewModel() {

    val mLikeLiveData = EventLiveData<LikeBean>()
    val mCommentsListData = EventLiveData<List<CommentsBean>>()
    val mSendCommentListData = EventLiveData<Boolean>()
    val uploadRepository by lazy { UploadRepository() }
    val verifyCodeRepository by lazy { CommonRepository() }
    val shieldLiveData = EventLiveData<Pair<Int, Int>>()
    val deleteLiveData = EventLiveData<Int>()
    val mNotificationRepository by lazy { NotificationRepository() }
    val helpRepository by lazy { HelpRepository() }
    val productListLiveData = MutableLiveData<ProductBean>()

    /**
     * A compressed file wins over a cut one. The cut path is used only when the media was cut but
     * not compressed, and the original path when neither applies.
     */
    fun getMediaPath(item: LocalMedia): String = if (item.isCut && !item.isCompressed)
        item.cutPath else if (item.isCompressed || item.isCut && item.isCompressed) item.compressPath else item.path

    /**
     * Videos are checked at androidQToPath, other media at the cut or compressed path. A null or
     * empty path or a missing file counts as invalid, and so does a file over 50 MB.
     */
    fun isMediaSizeValid(localMedia: LocalMedia): Boolean {
        val isVideo = localMedia.mimeType.contains("video")
        var path: String? = getMediaPath(localMedia)
        if (isVideo) {
            path = localMedia.androidQToPath
        }
        return path?.let {
            val file = File(it)
            if (TextUtils.isEmpty(it) || !file.exists()) {
                false
            } else !PathUtils.isSizeExceeded(it, "MB", 50)
        } ?: false
    }

    fun getProductList() {
        viewModelScope.launch {
            request({
                helpRepository.getProductList2()
            }, {
                hideLoading()
                showErrorTips(it.errorMsg)
            }, {
                productListLiveData.value = it.data
            })
        }
    }

    fun shield(
        type: Int,
        id: Int
    ) {
        viewModelScope.launch {
            request({
                verifyCodeRepository.shieldContent(type, id)
            }, {
                hideLoading()
                showErrorTips(it.errorMsg)
            }, {
                // Observers get (type, id) only when the server answers with code 0. Any other
                // code shows its message instead.
                if (it.code == 0) {
                    shieldLiveData.value = Pair(type, id)
                } else {
                    showErrorTips(it.msg)
                }
            })
        }
    }

    fun delete(type: Int, id: Int) {
        viewModelScope.launch {
            // request block, then error handler, then result handler
            request({
                verifyCodeRepository.deleteRecord(type, id)
            }, {
                hideLoading()
                showErrorTips(it.errorMsg)
            }, {
                hideLoading()
                if (it.code == 0) {
                    // Only the deleted id is posted, so observers remove the matching item
                    // themselves.
                    deleteLiveData.value = id
                } else {
                    showErrorTips(it.msg)
                }
            })
        }
    }

    fun likeComment(
        id: Int,
        type: Int,
        category: Int,
        categoryId: Int
    ) {
        // Loading is shown before the launch, and both the error and result handlers hide it.
        showLoading("")
        viewModelScope.launch {
            request({
                verifyCodeRepository.getLikeInfo(id, type, category, categoryId)
            }, {
                hideLoading()
                showErrorTips(it.errorMsg)
            }, {
                hideLoading()
                if (it.code == 0) {
                    mLikeLiveData.value = it.data
                } else {
                    showErrorTips(it.msg)
                }
            })
        }
    }

    fun getCommentList(lastId: Int, id: Int, type: Int) {
        showLoading("")
        viewModelScope.launch {
            request({
                // lastId comes first here but is passed last to the repository.
                verifyCodeRepository.loadCommentList(id, type, lastId)
            }, {
                hideLoading()
                showErrorTips(it.errorMsg)
            }, {
                hideLoading()
                mCommentsListData.value = it.data
            })
        }
    }

    fun sendComment(
        pid: Int,
        replyId: Int?,
        type: Int,
        dataId: Int,
        content: String,
        img: String?,
        category: Int
    ) {
        showLoading("")
        viewModelScope.launch {
            request({
                // the image, if any, is uploaded before the comment is sent
                val imageUrl = img?.takeIf { !TextUtils.isEmpty(it) }?.let {
                    uploadRepository.uploadSingleFile(File(it))?.url
                }
                // If no image was given, or the upload returns no url, the comment is still sent
                // with a null imageUrl. The repository takes dataId before type, unlike this
                // method's parameters.
                verifyCodeRepository.sendComment2(pid, replyId, dataId, type, content, imageUrl, category)
            }, {
                hideLoading()
                showErrorTips(it.errorMsg)
            }, {
                hideLoading()
                if (it.code == 0) {
                    // true is posted only on code 0, so observers can refresh the list after a
                    // successful send.
                    mSendCommentListData.value = true
                } else {
                    showErrorTips(it.msg)
                }
            })
        }
    }
}
