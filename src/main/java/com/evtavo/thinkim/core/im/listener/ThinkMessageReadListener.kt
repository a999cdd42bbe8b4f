package com.evtavo.thinkim.core.im.listener

/**
 * Hears that the other side read the messages of a conversation.
 */
interface ThinkMessageReadListener {
    fun messageRead(conversationId: String)
}
