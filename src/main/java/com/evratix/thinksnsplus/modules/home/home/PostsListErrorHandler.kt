/*
 * Passes the error message of a failed posts request to the view model's requestError.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.baseproject.network.AppException

class PostsListErrorHandler(
        private val model: HomePageViewModel,
) {
    operator fun invoke(it: AppException) {
        model.requestError(it.errorMsg)
    }
}
