/*
 * Applies a comment-list response after hiding the loading indicator: code 0 with data publishes
 * the list to commentsListLiveData, while any other code, or missing data, toasts the message.
 */
package com.evratix.thinksnsplus.modules.home.comment

import base.common.util.resource.ResourceHelper
import com.blankj.utilcode.util.ToastUtils
import com.cnlaunch.data.beans.BaseList
import com.launch.core.R
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.CommentsBean
import java.util.ArrayList

fun BaseCommentViewModel.getCommentListResult(
    it: BaseResult<BaseList<CommentsBean>>,
    type: Int
) {
    hideLoading()
    when (it.code) {
        0 -> {
            it.data?.let { data ->
                if (data.list != null && data.list.size <= 0) {
                    // An empty list with type 1 is published unchanged; other types toast a
                    // no-more-data notice and publish a new empty list.
                    if (type == 1) {
                        commentsListLiveData.value = data.list
                    } else {
                        ToastUtils.showShort(ResourceHelper.getString(R.string.no_more_data_comment))
                        commentsListLiveData.value = ArrayList()
                    }
                    return
                }
                // A null list also lands here.
                commentsListLiveData.value = data.list
            } ?: ToastUtils.showShort(it.msg)
        }

        else -> {
            ToastUtils.showShort(it.msg)
        }
    }
}
