/*
 * Asks mNotificationRepository for interactive messages, passing lastId and size through
 * unchanged; fetchInteractiveMessage uses it as its request.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.cnlaunch.data.beans.BaseList
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.InteractiveMessageBean

//交互消息
suspend fun HomePageViewModel.requestInteractiveMessage(
    lastId: Int,
    size: Int,
): BaseResult<BaseList<InteractiveMessageBean>> {
    return mNotificationRepository.getInteractiveMessageList(lastId, size)
}
