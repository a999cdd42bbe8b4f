/*
 * Loads a page of comments in the view model's scope. Errors go to getCommentListError, and each
 * emitted result goes to getCommentListResult together with type.
 */
package com.evratix.thinksnsplus.modules.home.comment

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun BaseCommentViewModel.getCommentListBlock(id: Int, type: Int, lastId: Int) {
    viewModelScope.launch {
        requestFlow({
            getCommentListRequest(id, type, lastId)
        }, {
            getCommentListError(it)
        }, true)
            .collectLatest {
                getCommentListResult(it, type)
            }
    }
}
