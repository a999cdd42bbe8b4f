/*
 * Fetches a page of posts through requestFlow. Failures go to PostsListErrorHandler and each
 * result goes to PostsListResultHandler.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

class PostsListCollector(
        private val model: HomePageViewModel
) {

    suspend operator fun invoke() {
        model.requestFlow(
                PostsListRequest(model)::invoke,
                PostsListErrorHandler(model)::invoke

        ).collectLatest {
            // collectLatest cancels this handler if a newer result arrives before it finishes.
            PostsListResultHandler(model).invoke(it)
        }
    }
}
