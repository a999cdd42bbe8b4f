package com.evtavo.thinkim.core.im.listener

import com.evtavo.thinkim.core.im.message.ChatMessage
import okhttp3.Response
import okhttp3.WebSocket

/**
 * Hears the IM client's connection and session: the WebSocket opening, failing and closing, received
 * messages and commands, conversation changes, a login elsewhere and a login that went through.
 */
interface ThinkMessageListener {
    fun onConnected(webSocket: WebSocket, response: Response)
    fun onError(t: Throwable, response: Response?)
    fun onClosing(code: Int, reason: String)
    fun onDisconnected(code: Int, reason: String)
    fun onMessageReceived(message: ChatMessage)
    fun onCmdReceived(message: ChatMessage)
    fun onConversationUpdate()
    fun onLoginConflict()
    fun onTryLoginSuccess()
}
