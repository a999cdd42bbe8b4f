/*
 * Exposes the notification endpoints to callers as suspend functions over a Retrofit-generated
 * NotificationClient. Each method passes its arguments to the client unchanged and returns the
 * client's result as is. The client is built on first use from the shared Retrofit instance in
 * HttpClientModule, and every call after that reuses it.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.cnlaunch.data.beans.BaseList
import com.evratix.common.bean.BaseResult
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.beans.ContentExistBean
import com.evratix.thinksnsplus.data.beans.InteractiveMessageBean
import com.evratix.thinksnsplus.data.beans.notify.NoticeConfigsBean
import com.evratix.thinksnsplus.data.beans.notify.NotificationMsgBean
import com.evratix.thinksnsplus.data.beans.notify.UnreadNum
import com.evratix.thinksnsplus.data.source.newRemote.NotificationClient

class NotificationRepository : BaseRepository() {

    /**
     * Built on first access and kept for the repository's lifetime. It is public, so other code
     * can also call the client directly.
     */
    val notificationClient: NotificationClient by lazy {
        HttpClientModule.getRetrofit().create(NotificationClient::class.java)
    }

    suspend fun contentExists(typeId: Int, type: Int): BaseResult<ContentExistBean> = notificationClient.contentExists(typeId, type)
    suspend fun getInteractiveMessageList(lastId: Int, size: Int): BaseResult<BaseList<InteractiveMessageBean>> = notificationClient.getInteractiveMessageList(lastId, size)
    suspend fun getNotifyConfigs(): BaseResult<NoticeConfigsBean> = notificationClient.getNotifyConfigs()
    /**
     * This list is paged by page number and size, while the interactive-message list above pages
     * from lastId.
     */
    suspend fun getNotifyList(page: Int, size: Int): BaseResult<NotificationMsgBean> = notificationClient.getNotifyList(page, size)
    suspend fun getUnreadNum(): BaseResult<UnreadNum> = notificationClient.getUnreadNum()
    suspend fun setNotifyConfigs(noticeConfigsBean: NoticeConfigsBean): BaseResult<Void> = notificationClient.setNotifyConfigs(noticeConfigsBean)

}
