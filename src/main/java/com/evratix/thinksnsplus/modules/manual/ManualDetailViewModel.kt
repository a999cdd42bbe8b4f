/*
 * Fetches a manual by id and language from HelpRepository and posts it once through an
 * EventLiveData that getManualDetailLiveData exposes.
 */
package com.evratix.thinksnsplus.modules.manual

import androidx.lifecycle.viewModelScope
import app.elnorel.repository.HelpRepository
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.beans.ManualDetail
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** One manual's text in a language (ManualDetailActivity). */
class ManualDetailViewModel : BaseViewModel() {

    private val helpRepository by lazy { HelpRepository() }
    private val manualDetail = EventLiveData<ManualDetail>()

    fun getManualDetailLiveData(): EventLiveData<ManualDetail> = manualDetail

    fun loadManualDetail(id: Int, lang: String) {
        viewModelScope.launch {
            // A transport failure shows its errorMsg and a non-zero reply code shows the server's
            // msg; neither case posts a value.
            requestFlow({ helpRepository.getManualDetail(id, lang) }, { showErrorTips(it.errorMsg) }, showLoading = true).collect {
                if (it.code == 0) manualDetail.value = it.data else showErrorTips(it.msg)
            }
        }
    }
}
