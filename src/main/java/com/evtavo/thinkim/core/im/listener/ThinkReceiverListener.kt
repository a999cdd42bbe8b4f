package com.evtavo.thinkim.core.im.listener

import app.im.sdk.core.lib.message.ChatMessage

/**
 * Implemented to be handed each received ChatMessage.
 */
interface ThinkReceiverListener {
    fun onMessageReceived(message: ChatMessage)
}
