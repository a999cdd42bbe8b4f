package com.evtavo.thinkim.bean

import app.core.im.model.ThinkConversation
import com.evtavo.thinkim.adapter.chat.FuncListAdapter

/**
 * A row of the message tab's function list (help, follows, comments, notifications, customer
 * service): its id, kind, name, the line under it, icon and, for customer service, the conversation.
 */
class FuncBean(
    val id: String,
    val funcType: FuncListAdapter.FuncType,
    val funcName: String,
    var content: String,
    val icon: Int,
    val lastMsgTime: Long,
    var conversation: ThinkConversation? = null
)
