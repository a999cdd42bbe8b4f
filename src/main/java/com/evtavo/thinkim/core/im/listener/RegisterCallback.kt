/*
 * Reports a registration result: the user id on success, otherwise a message.
 */
package com.evtavo.thinkim.core.im.listener

interface RegisterCallback {
    fun onSuccess(userId: String)
    fun onFail(msg: String)
}
