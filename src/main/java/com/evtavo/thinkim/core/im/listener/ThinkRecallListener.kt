package com.evtavo.thinkim.core.im.listener

/**
 * Hears how a recall ended, and of messages the other side recalled.
 */
interface ThinkRecallListener {
    fun recallSuccess(logId: Long)
    fun recallFail()
    fun recallReceived(logId: Long, conversationId: String)
}
