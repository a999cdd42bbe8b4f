/*
 * Loads the after-sale notes for the current language into afterSaleList, with the loading
 * indicator shown during the request.
 */
package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.utils.multilanguage.MultiLanguageService
import com.evratix.thinksnsplus.data.beans.AfterSaleBean
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** The after-sale notes in the app's language. */
class AfterSaleViewModel : BaseViewModel() {

    private val serviceRepository by lazy(ServiceRepositoryProvider)
    val afterSaleList = MutableLiveData<List<AfterSaleBean.Bean>>()

    fun loadAfterSaleList() {
        viewModelScope.launch {
            requestFlow({ serviceRepository.getAfterSaleList(MultiLanguageService.INSTANCE.currentLanguage) },
                { requestError(it.errorMsg) }, showLoading = true).collect {
                // Code 0 means success; a missing list is posted as an empty one, so the screen
                // shows its empty view. Any other code reports msg as an error.
                if (it.code == 0) afterSaleList.value = it.data?.list ?: emptyList() else requestError(it.msg)
            }
        }
    }
}
