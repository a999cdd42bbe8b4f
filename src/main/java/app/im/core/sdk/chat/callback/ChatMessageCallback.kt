/*
 * Adapts the generic ChatView events to the list's own callbacks. Server, new, more and local
 * loads all arrive as onLoadMessagesSuccess, and the newest load arrives as onLoadLatestSuccess. A
 * single sent message arrives as a one-item list, and any error arrives as a load failure.
 */
package app.im.core.sdk.chat.callback

import com.evtavo.thinkim.core.im.message.ChatMessage
import im.sdk.chat.core.base.view.ChatView

/**
 * What a chat presenter tells its message list. The list is the presenter's ChatView: the view's
 * events are told in these terms.
 */
interface ChatMessageCallback : ChatView {
    fun onLoadMessagesSuccess(data: MutableList<ChatMessage>?)
    fun onLoadMessagesFailed(code: Int, msg: String?)
    fun onMessagesEmpty(data: MutableList<ChatMessage>?)
    fun onLoadLatestSuccess(data: MutableList<ChatMessage>?)
    fun onMessageSent(data: MutableList<ChatMessage>?)
    fun onMessageUpdated(data: ChatMessage)
    fun onSendSuccess(data: MutableList<ChatMessage>?)

    /**
     * Each adapter copies the list into a new mutable one, so the receiver can change it without
     * touching the caller's list.
     */
    override fun onServerMessagesLoaded(list: List<ChatMessage>) = onLoadMessagesSuccess(list.toMutableList())

    override fun onNewMessagesLoaded(list: List<ChatMessage>) = onLoadMessagesSuccess(list.toMutableList())

    override fun onMoreMessagesLoaded(list: List<ChatMessage>) = onLoadMessagesSuccess(list.toMutableList())

    override fun onLocalMessagesLoaded(list: List<ChatMessage>) = onLoadMessagesSuccess(list.toMutableList())

    override fun onNewestMessagesLoaded(list: List<ChatMessage>) = onLoadLatestSuccess(list.toMutableList())

    /**
     * Overloads by parameter type: the single-message form wraps the message and forwards it to
     * the list form declared above.
     */
    override fun onMessageSent(message: ChatMessage) = onMessageSent(mutableListOf(message))

    override fun onError(code: Int, msg: String?) = onLoadMessagesFailed(code, msg)
}
