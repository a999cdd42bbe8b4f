package com.evtavo.thinkim.core.im.bean

/**
 * A user as the IM client shows them (table ThinkIMUser, keyed by uid): name, avatar and the blue-V
 * mark. Constructor order = column order.
 */
class ThinkIMUser(var uid: String, var name: String?, var avatar: String?, var isVip: Boolean = false) {
    override fun toString(): String = "ThinkIMUser(uid=$uid, name=$name)"
}
