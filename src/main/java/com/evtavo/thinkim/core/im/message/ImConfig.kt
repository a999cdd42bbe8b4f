package com.evtavo.thinkim.core.im.message

/**
 * What the IM client knows of the signed-in user, set when it logs in.
 */
object ImConfig {
    object LoginInfo {
        var uid: String = ""
        var userName: String = ""
        var nickname: String = ""
        var avatar: String? = ""

        fun clear() {
            uid = ""
            userName = ""
            nickname = ""
            avatar = ""
        }
    }
}
