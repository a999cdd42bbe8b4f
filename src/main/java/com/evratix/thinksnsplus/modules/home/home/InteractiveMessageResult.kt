/*
 * Treats any nonzero code or null data as a failure and passes msg to requestError; otherwise
 * publishes the list to interactiveMessageLiveData.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.cnlaunch.data.beans.BaseList
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.InteractiveMessageBean

fun HomePageViewModel.handleInteractiveResult(result: BaseResult<BaseList<InteractiveMessageBean>>) {
    hideLoading()
    if (result.code != 0 || result.data == null) {
        requestError(result.msg)
    } else {
        interactiveMessageLiveData.value = result.data.list
    }
}
