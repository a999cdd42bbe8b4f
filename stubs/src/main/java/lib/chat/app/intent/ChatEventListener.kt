// Stand-in for the maker's IM kit event listener (lib.chat.app): the IM client tells it of every chat
// message it receives, and it tells the app's screens that the conversations changed (LiveEventBus
// "message_received", which the conversation list reloads on).
package lib.chat.app.intent

import com.evtavo.thinkim.core.im.message.ChatMessage
import com.jeremyliao.liveeventbus.LiveEventBus

open class ChatEventListener {
    open fun onMessageReceived(message: ChatMessage) {
        LiveEventBus.get("message_received", String::class.java).post("")
    }
}
