/*
 * Callback that is handed each incoming ChatMessage as it arrives.
 */
package com.evtavo.thinkim.core.im.listener

import com.evtavo.thinkim.core.im.message.ChatMessage

interface ThinkReceiverListener {
    fun onMessageReceived(message: ChatMessage)
}
