// Stand-in for the maker's chat SDK (im.sdk.chat.core.base): the view a chat presenter reports to.
package im.sdk.chat.core.base.view

import com.evtavo.thinkim.core.im.message.ChatMessage

interface ChatView {
    fun onServerMessagesLoaded(list: List<ChatMessage>)
    fun onNewMessagesLoaded(list: List<ChatMessage>)
    fun onMoreMessagesLoaded(list: List<ChatMessage>)
    fun onNewestMessagesLoaded(list: List<ChatMessage>)
    fun onLocalMessagesLoaded(list: List<ChatMessage>)
    fun onMessagesRefreshed(messages: MutableList<ChatMessage>, scrollToBottom: Boolean)
    fun onMessageSent(message: ChatMessage)
    fun messageRead(conversationId: String)
    fun onError(code: Int, msg: String?)
}
