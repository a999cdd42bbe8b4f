package com.evtavo.thinkim.core.im.bean

/**
 * The IM server's answer to a registration: the new IM user's id.
 */
class RegisterBean {
    var user_id: String? = null
}
