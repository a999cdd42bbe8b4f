package com.evtavo.thinkim.core.im.listener

/**
 * How a login to the IM server ended.
 */
interface LoginCallback {
    fun onSuccess()
    fun onFail(msg: String, code: Int)
}
