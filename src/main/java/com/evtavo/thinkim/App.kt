package com.evtavo.thinkim

import android.app.Application
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evtavo.thinkim.core.im.ThinkClient
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import lib.chat.app.intent.ChatEventListener
import app.chat.intent.ChatNotificationIntentFactory
import com.alibaba.android.arouter.launcher.ARouter
import com.evtavo.thinkim.message.MessageRoutes

/**
 * 名    称： App
 */

open class App :Application(){
    override fun onCreate() {
        super.onCreate()
        ThinkClient.getClient().init( this) // 初始化
        ThinkClient.getClient().setEventListener(ChatEventListener()) // 会话数据用户不同ui
        ThinkClient.getClient().setNotificationIntentFactory(ChatNotificationIntentFactory()) // 推送通知
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(MaterialHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)

        RecordManager.getInstance().init(this, true)
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3)
        ARouter.init(this) // 消息页功能入口的路由
        ARouter.getInstance().addRouteGroup(MessageRoutes)
    }
}
