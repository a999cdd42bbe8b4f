package com.evtavo.thinkim.core.im.bean

/**
 * The body of the server's noReadFriendList frame: one entry per friend with unread messages.
 */
class UnreadConversation {
    var list: List<Item>? = null

    class Item {
        var from_id: String? = null
        var nick_name: String? = null
        var avarar: String? = null
        var content: String = ""
        var time_line: String? = null
        var count: Int = 0
    }
}
