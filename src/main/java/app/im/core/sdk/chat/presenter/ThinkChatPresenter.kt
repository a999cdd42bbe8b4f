package app.im.core.sdk.chat.presenter

import app.im.core.sdk.chat.callback.ChatMessageCallback
import com.evtavo.thinkim.core.im.message.ChatMessage
import java.io.File

/**
 * What a chat's message list asks of its presenter: loading pages, refreshing, and sending.
 */
interface ThinkChatPresenter {
    fun attach(callback: ChatMessageCallback)
    fun detach()

    /** A load ended: the list is shown again. */
    fun finishLoad()
    fun refreshMessages()

    /** The stored page before id, then the server's (the newest for 0). */
    fun loadMessagesFrom(id: Long)
    fun loadMessagesBefore(id: Long)
    fun loadMessagesAfter(id: Long)
    fun sendText(text: String)
    fun sendImage(file: File)
    fun sendFile(file: File)
    fun sendVoice(file: File, length: Int)
    fun sendVideo(file: File)
    fun resendMessage(message: ChatMessage)
    fun deleteMessage(message: ChatMessage)
}
