package com.evratix.thinksnsplus.modules.home.message.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.network.AppException
import com.evratix.thinksnsplus.data.beans.question.QuestionBean
import com.evratix.thinksnsplus.data.beans.question.QuestionExpandBean
import kotlinx.coroutines.launch

/**
 * Help: the common questions in groups, a page at a time ([currentPage]), and the questions found
 * by a search. MoreCommonFaqListCollector and SearchFaqCollector hold the requests.
 */
class ServiceAndHelpViewModel : BaseViewModel() {

    val helpRepository by lazy(HelpRepositoryFactory)
    var currentPage = 1
    val commonFaqList: LiveData<List<QuestionExpandBean>> = MutableLiveData()
    val searchResult: LiveData<List<QuestionBean>> = MutableLiveData()

    suspend fun moreCommonFaqListRequest() = helpRepository.getExpandedQuestionList(currentPage)

    fun moreCommonFaqListError(it: AppException) {
        hideLoading()
        showErrorTips(it.errorMsg)
    }

    /** The page [page] of the common questions. */
    fun loadCommonFaq(page: Int) {
        currentPage = page
        viewModelScope.launch { collectMoreCommonFaqList() }
    }

    fun searchFaq(text: String) {
        currentPage = 1
        viewModelScope.launch { collectSearchFaqList(text) }
    }
}
