/*
 * Declares Retrofit suspend calls for the notification area: interactive messages, the notice
 * list, notice settings, a check that a notice's target content still exists, and an unread count.
 * Each endpoint uses an absolute URL on the user host. getNotifyConfigs and setNotifyConfigs share
 * NoticeConfigsBean, so a caller can read the settings, edit them and PATCH the same object back.
 */
package com.evratix.thinksnsplus.data.source.newRemote

import com.cnlaunch.data.beans.BaseList
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.ContentExistBean
import com.evratix.thinksnsplus.data.beans.InteractiveMessageBean
import com.evratix.thinksnsplus.data.beans.notify.NoticeConfigsBean
import com.evratix.thinksnsplus.data.beans.notify.NotificationMsgBean
import com.evratix.thinksnsplus.data.beans.notify.UnreadNum
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Query

/**
 * The two lists page differently: interactive messages take a last_id cursor plus size, while the
 * notice list takes a page number plus per_page.
 */
interface NotificationClient {
    /**
     * 获取互动消息列表
     */
    @GET("http://user.vendor.example/api/user/notifies")
    suspend fun getInteractiveMessageList(@Query("last_id") index: Int, @Query("size") pageSize: Int): BaseResult<BaseList<InteractiveMessageBean>>

    /**
     * 获取通知配置
     */
    @GET("http://user.vendor.example/api/notice/configs")
    suspend fun getNotifyConfigs(): BaseResult<NoticeConfigsBean>

    /**
     * 设置通知配置
     */
    @PATCH("http://user.vendor.example/api/notice/configs")
    suspend fun setNotifyConfigs(@Body noticeConfigsBean: NoticeConfigsBean): BaseResult<Void>

    /**
     * 获取通知列表
     */
    @GET("http://user.vendor.example/api/notice/list")
    suspend fun getNotifyList(@Query("page") page: Int, @Query("per_page") pageSize: Int): BaseResult<NotificationMsgBean>

    /**
     * 判断通知对应的内容是否存在
     */
    @GET("http://user.vendor.example/api/data/exists")
    suspend fun contentExists(@Query("type_id") typeId: Int, @Query("type") type: Int): BaseResult<ContentExistBean>

    /**
     * Takes no arguments; it queries the count path beneath the interactive message endpoint.
     */
    @GET("http://user.vendor.example/api/user/notifies/count")
    suspend fun getUnreadNum():BaseResult<UnreadNum>
}
