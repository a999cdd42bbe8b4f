package com.evtavo.thinkim.core.im.listener

/**
 * Hears a message's send status change.
 */
interface ThinkCallBack {
    fun onFail()
    fun onProgress()
    fun onSuccess(logId: Long)
}
