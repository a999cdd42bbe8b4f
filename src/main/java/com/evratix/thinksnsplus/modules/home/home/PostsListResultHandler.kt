/*
 * Turns a posts-list response into either an error report or new list data on the view model.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.cnlaunch.data.beans.BaseList
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.Posts

class PostsListResultHandler(
        private val model: HomePageViewModel,
) {
    suspend operator fun invoke(result: BaseResult<BaseList<Posts>>) {
        // code 0 marks a successful response
        if (result.code != 0) {
            model.requestError(result.msg)
        } else {
            // Observers of homePostListData get this page's list, which replaces the previous
            // value rather than adding to it.
            model.homePostListData.value = result.data.list
        }
    }
}
