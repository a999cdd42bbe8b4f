/*
 * Loads the full manual list from HelpRepository and posts each result once through an
 * EventLiveData that the grid observes.
 */
package com.evratix.thinksnsplus.modules.manual

import androidx.lifecycle.viewModelScope
import app.elnorel.repository.HelpRepository
import com.cnlaunch.data.beans.BaseList
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.beans.Manual
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** The product manuals of ManualFragment's grid. */
class ManualViewModel : BaseViewModel() {

    private val helpRepository by lazy { HelpRepository() }
    private val manualList = EventLiveData<BaseList<Manual>>()
    private val refreshEvent = EventLiveData<Boolean>()

    fun getManualListLiveData(): EventLiveData<BaseList<Manual>> = manualList

    /** A value here asks the grid to reload. */
    fun getRefreshEvent(): EventLiveData<Boolean> = refreshEvent

    /**
     * Each call replaces the whole list; no page or offset is passed.
     */
    fun loadManualList() {
        viewModelScope.launch {
            // null is passed as getManualList's argument, both kinds of failure go through
            // requestError, and nothing is posted on failure.
            requestFlow({ helpRepository.getManualList(null) }, { requestError(it.errorMsg) }).collect {
                if (it.code == 0) manualList.value = it.data else requestError(it.msg)
            }
        }
    }
}
