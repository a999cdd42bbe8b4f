package com.evtavo.thinkim.core.im.net.bean

/**
 * The IM server's answer envelope: code 0 on success, msg, data.
 */
class BaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
