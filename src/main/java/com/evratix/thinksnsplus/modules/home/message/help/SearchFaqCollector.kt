/*
 * Searches FAQs for searchText at currentPage and publishes the matches to searchResult; request
 * errors and non-zero codes both hide loading and show a tip.
 */
package com.evratix.thinksnsplus.modules.home.message.help

import androidx.lifecycle.MutableLiveData
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.thinksnsplus.data.beans.question.QuestionBean
import kotlinx.coroutines.flow.collectLatest

suspend fun ServiceAndHelpViewModel.collectSearchFaqList(searchText: String) {
    requestFlow({
                    // currentPage is only read here and never advanced by this function.
                    helpRepository.searchFaq(searchText, currentPage)
                }, {
                    hideLoading()
                    showErrorTips(it.errorMsg)
                }).collectLatest {
        // 请求成功
        hideLoading()
        // A code 0 result replaces searchResult as a whole, so earlier pages are not kept.
        when {
            // code == 0  请求具体数据成功
            it.code == 0 -> {
                (searchResult as MutableLiveData<List<QuestionBean>>).value = it.data

            }
            // code 不是0，提示错误信息
            else -> {

                showErrorTips(it.msg)
            }
        }
    }
}
