package com.evtavo.thinkim.core.im.db

/**
 * One conversation of a user (table Conversation, keyed by conversationId): the peer (toId; the
 * agent of the service channel in from_id), its name and avatar, the unread count and the last
 * message. Constructor order = column order. chat_channel is not stored.
 */
class Conversation @JvmOverloads constructor(
    var uid: String?,
    var toId: String?,
    var from_id: String?,
    var dialog_id: Int,
    var conversationId: String?,
    var from_avatar: String?,
    var from_name: String?,
    var unread: Int,
    var last_time: String?,
    var last_message: String? = "",
    var last_message_type: Int? = 0,
    var lastMessageStatus: Int = 0,
    val chat_channel: Int = 0
)
