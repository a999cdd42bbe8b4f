package com.evtavo.thinkim.core.im.db

/**
 * One conversation of a user (table Conversation, keyed by conversationId): the peer (toId; the
 * agent of the service channel in from_id), its name and avatar, the unread count and the last
 * message. Constructor order = column order; ChatDaoImpl reads the columns through the short getter
 * names. chat_channel is not stored.
 */
class Conversation @JvmOverloads constructor(
    @get:JvmName("M") var uid: String?,
    @get:JvmName("K") var toId: String?,
    @get:JvmName("I") var from_id: String?,
    @get:JvmName("D") var dialog_id: Int,
    @get:JvmName("C") var conversationId: String?,
    @get:JvmName("J") var from_avatar: String?,
    @get:JvmName("L") var from_name: String?,
    @get:JvmName("N") var unread: Int,
    @get:JvmName("G") var last_time: String?,
    @get:JvmName("E") var last_message: String? = "",
    @get:JvmName("H") var last_message_type: Int? = 0,
    @get:JvmName("F") var lastMessageStatus: Int = 0,
    val chat_channel: Int = 0
)
