/*
 * Requests the more-common FAQ list and, for each response, hides loading, then publishes the data
 * to commonFaqList or shows its message; request errors are handed to moreCommonFaqListError.
 */
package com.evratix.thinksnsplus.modules.home.message.help

import androidx.lifecycle.MutableLiveData
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.thinksnsplus.data.beans.question.QuestionExpandBean
import kotlinx.coroutines.flow.collectLatest

suspend fun ServiceAndHelpViewModel.collectMoreCommonFaqList() {
    requestFlow({
                    moreCommonFaqListRequest()
                }, {
                    moreCommonFaqListError(it)
                }).collectLatest {
        // 请求成功
        hideLoading()
        // Only code 0 updates commonFaqList; any other code leaves the previous list in place.
        when {
            // code == 0  请求具体数据成功
            it.code == 0 -> {
                (commonFaqList as MutableLiveData<List<QuestionExpandBean>>).value = it.data

            }
            // code 不是0，提示错误信息
            else -> {

                showErrorTips(it.msg)
            }
        }
    }
}
