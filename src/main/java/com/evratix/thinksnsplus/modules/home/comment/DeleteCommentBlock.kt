/*
 * Launches a comment deletion in the view model's scope. Errors go to deleteCommentError, and each
 * emitted result goes to deleteCommentResult together with the comment id.
 */
package com.evratix.thinksnsplus.modules.home.comment

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun BaseCommentViewModel.deleteCommentBlock(type: Int, id: Int) {

    viewModelScope.launch {
        requestFlow({
            deleteCommentRequest(type, id)
        }, {
            deleteCommentError(it)
        }, true)
            .collectLatest {
                deleteCommentResult(it, id)
            }
    }
}
