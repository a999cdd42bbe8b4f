/*
 * Asks the repository for a page of posts, passing pageInfo.lastId, PAGE_SIZE and the current
 * keyword value.
 */
package com.evratix.thinksnsplus.modules.home.home

class PostsListRequest(
        private val model: HomePageViewModel,
) {

    suspend operator fun invoke() = model.verifyCodeRepository.loadPostsList(model.pageInfo.lastId, model.pageInfo.PAGE_SIZE, model.keyword.value)
}
