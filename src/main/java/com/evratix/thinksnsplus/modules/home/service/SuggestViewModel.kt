/*
 * Backs the suggestion screens: it keeps suggestion search history, fetches products and filtered,
 * paged suggestions, casts votes and submits new suggestions. Each request runs in viewModelScope
 * through requestFlow, and both its onError and collect branches surface errors. A result counts
 * only when its code is 0; its data then goes to a field or an EventLiveData. The filter fields
 * and pageInfo are shared state that loadSuggestList reads when called, so set them first.
 */
package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.viewModelScope
import app.elnorel.repository.HelpRepository
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.baseproject.utils.SearchRecordHelper
import com.evratix.thinksnsplus.data.beans.PageInfo
import com.evratix.thinksnsplus.data.beans.ProductBean
import com.evratix.thinksnsplus.data.beans.Suggest
import com.evratix.thinksnsplus.data.beans.VoteResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SuggestViewModel : BaseViewModel() {
  private val helpRepository by lazy { HelpRepository() }
  /**
   * loadSuggestList reads these filters at call time and passes null values on to the repository
   * unchanged.
   */
  var status: Int? = null
  var productKey: Int? = null
  var belong : Int? = null
  /**
   * Starts empty and is replaced only when loadProductList gets code 0.
   */
  var productList = listOf<ProductBean.Bean>()

  val suggestListLiveData = EventLiveData<List<Suggest>>()
  /**
   * Its current value is the search text sent with each loadSuggestList call.
   */
  val searchContentLiveData = EventLiveData<String>()
  val voteLiveData = EventLiveData<VoteResult>()
  val submitResult = EventLiveData<Boolean>()

  val pageInfo = PageInfo()

  /**
   * 获取搜索历史记录
   */
  fun getSearchRecords() = SearchRecordHelper.getRecord(SearchRecordHelper.RecordType.SUGGEST)

  fun addSearchRecord(content: String) = SearchRecordHelper.addRecord(SearchRecordHelper.RecordType.SUGGEST, content)

  fun deleteSearchRecord(content: String) = SearchRecordHelper.deleteRecord(SearchRecordHelper.RecordType.SUGGEST, content)

  fun loadProductList() {
    viewModelScope.launch {
      // needLoginIfNot is false here, unlike the other three requests.
      requestFlow({ helpRepository.getProductList() }, onError = {
          hideLoading()
          showErrorTips(it.errorMsg)
        }, needLoginIfNot = false)
        .collect {
          hideLoading()
          if (it.code == 0) {
            productList = it.data.list
          } else {
            showErrorTips(it.msg)
          }
        }
    }
  }

  fun loadSuggestList() {
    viewModelScope.launch {
      requestFlow({
        helpRepository.getSuggestList(
            productKey,
            status,
            searchContentLiveData.value,
            pageInfo.lastId,
            pageInfo.PAGE_SIZE,
            belong
        )
      }, onError =  {
          hideLoading()
          requestError(it.errorMsg)
        },needLoginIfNot = true)
        .collect {
          hideLoading()
          if (it.code == 0) {
            // Replaces the list with the fetched page rather than appending to it.
            suggestListLiveData.value = it.data.list
          } else {
            // Errors here go to requestError, not showErrorTips as in the other requests.
            requestError(it.msg)
          }
        }
    }
  }

  fun suggestVote(status: Int, data_id: Int) {
    viewModelScope.launch {
      requestFlow({ helpRepository.voteSuggestion(status, data_id) }, onError =  {
          hideLoading()
          showErrorTips(it.errorMsg)
        },needLoginIfNot = true)
        .collect {
          hideLoading()
          if (it.code == 0) {
            voteLiveData.value = it.data
          } else {
            showErrorTips(it.msg)
          }
        }
    }
  }

  /** Sends a new suggestion (SubmitSuggestActivity); submitResult tells whether it went through. */
  fun submitSuggestion(productId: Int, content: String, contact: String) {
    viewModelScope.launch {
      // The third argument is always null, and only this request passes showLoading = true.
      requestFlow({ helpRepository.submitSuggestion(productId, content, null, contact) }, onError = {
          showErrorTips(it.errorMsg)
        }, showLoading = true, needLoginIfNot = true)
        .collect {
          if (it.code != 0) showErrorTips(it.msg)
          // A non-zero code posts false after the tip; failures routed to onError post nothing.
          submitResult.value = it.code == 0
        }
    }
  }
}
