package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.viewModelScope
import app.elnorel.repository.CommonRepository
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.beans.BugBean
import com.evratix.thinksnsplus.data.beans.PageInfo
import com.evratix.thinksnsplus.data.beans.ProductBean
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The bug list, shared by BugFeedbackActivity (the search text) and BugFeedbackFragment (filters,
 * paging, "me too").
 */
class BugFeedbackListViewModel : BaseViewModel() {

    val helpRepository by lazy(HelpRepositoryFactory)
    val evtaVoRepository by lazy { CommonRepository() }

    /** The id of a bug whose "me too" went through. */
    val thumbResult = EventLiveData<Int>()
    private val bugs = EventLiveData<List<BugBean>>()
    private val search = EventLiveData<String?>()
    private val pageInfo = PageInfo()
    private var products: List<ProductBean.Bean> = listOf()
    private var product: Int? = null
    private var status: Int? = null

    fun showProductList(list: List<ProductBean.Bean>) {
        products = list
    }

    /** First view: the products of the filter, and the first page. */
    fun loadFirstPage() {
        viewModelScope.launch { loadProductList() }
        pageInfo.reset()
        loadPage()
    }

    /** Loads the page after paging()'s last id with the filters and the search text. */
    fun loadPage() {
        viewModelScope.launch {
            requestFlow({
                helpRepository.getBugList(product, status, pageInfo.PAGE_SIZE, pageInfo.lastId, search.value, null)
            }, { requestError(it.errorMsg) }).collect {
                if (it.code == 0) bugs.value = it.data.list else requestError(it.msg)
            }
        }
    }

    /** Paging. */
    fun paging(): PageInfo = pageInfo

    /** The products of the filter. */
    fun productList(): List<ProductBean.Bean> = products

    /** The product filter (null: all). */
    fun filterByProduct(key: Int?) {
        product = key
    }

    /** The state filter 1..5 (null: all). */
    fun filterByState(key: Int?) {
        status = key
    }

    /** "Me too" on a bug. */
    fun thumb(dataId: Int, categoryId: Int) {
        viewModelScope.launch { thumbRequest(dataId, categoryId) }
    }

    /** The pages as they arrive. */
    fun bugList(): EventLiveData<List<BugBean>> = bugs

    fun thumbResults(): EventLiveData<Int> = thumbResult

    /** The search text; a new value reloads the list. */
    fun searchText(): EventLiveData<String?> = search
}
