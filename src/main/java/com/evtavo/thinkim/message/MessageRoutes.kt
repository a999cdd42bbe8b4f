package com.evtavo.thinkim.message

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evratix.thinksnsplus.modules.home.message.InteractiveMessageActivity
import com.evratix.thinksnsplus.modules.home.message.help.FAQListActivity
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.NotificationListActivity

/**
 * The routes of the message tab's function rows (group "message"): help, the likes and the comments
 * on the user's posts (both in the interactive messages), and the notifications. ARouter's build
 * plugin, which would register route tables and its interceptor service, is not part of this build:
 * the rows navigate on ARouter's green channel (no interceptors).
 */
object MessageRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        route(atlas, "/message/help", FAQListActivity::class.java)
        route(atlas, "/message/follow", InteractiveMessageActivity::class.java)
        route(atlas, "/message/comment", InteractiveMessageActivity::class.java)
        route(atlas, "/message/notification", NotificationListActivity::class.java)
    }

    private fun route(atlas: MutableMap<String, RouteMeta>, path: String, destination: Class<*>) {
        atlas[path] = RouteMeta.build(RouteType.ACTIVITY, destination, path, "message", null, -1, Int.MIN_VALUE)
    }
}
