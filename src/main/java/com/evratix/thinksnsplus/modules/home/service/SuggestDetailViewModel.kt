/*
 * Loads one suggestion and posts votes, using repositories inherited from BaseCommentViewModel.
 * Results go out once through EventLiveData. The loaded suggestion is also kept in info for code
 * that reads it outside an observer.
 */
package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.beans.ReportInfoBean
import com.evratix.thinksnsplus.data.beans.VoteResult
import com.evratix.thinksnsplus.modules.home.comment.BaseCommentViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** A suggestion with its votes and comments (SuggestDetailsActivity). */
class SuggestDetailViewModel : BaseCommentViewModel() {

    /**
     * Replaced on each successful load; it stays as it was when a load fails.
     */
    var info: ReportInfoBean? = null
    val infoLiveData = EventLiveData<ReportInfoBean>()
    val voteLiveData = EventLiveData<VoteResult>()

    /** Loads (or reloads) the suggestion with this id. */
    fun setId(id: Int) {
        viewModelScope.launch {
            requestFlow({ verifyCodeRepository.getSuggestInfo(id) }, { showErrorTips(it.errorMsg) }, true).collect {
                // A zero code with no data counts as a failure and shows the reply's message.
                if (it.code == 0 && it.data != null) {
                    info = it.data
                    infoLiveData.value = it.data
                } else {
                    showErrorTips(it.msg)
                }
            }
        }
    }

    /** status 1 supports, 2 opposes the suggestion id. */
    fun vote(status: Int, id: Int) {
        viewModelScope.launch {
            requestFlow({ helpRepository.voteSuggestion(status, id) }, { showErrorTips(it.errorMsg) }, true).collect {
                // On failure only a tip is shown; voteLiveData is not posted.
                if (it.code == 0) voteLiveData.value = it.data else showErrorTips(it.msg)
            }
        }
    }
}
