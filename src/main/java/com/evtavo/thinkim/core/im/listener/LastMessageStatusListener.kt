package com.evtavo.thinkim.core.im.listener

/**
 * Hears that the last message of a conversation changed its send status (MessageStatus code).
 */
interface LastMessageStatusListener {
    fun onStatusChanged(status: Int, conversationId: String)
}
