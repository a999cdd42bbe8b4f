/*
 * Chat row holder that logs a debug line on each bind and, on click, runs the base handling first
 * and then passes the message to the item click listener.
 */
package app.chat.row.voice

import android.view.View
import app.im.listener.ChatRowItemClickListener
import common.util.log.Logger
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.kit.row.BaseMessageHolder

class SimpleBubbleHolder(itemView: View,itemClickListener: ChatRowItemClickListener?) : BaseMessageHolder(itemView,itemClickListener){

    override fun bind(message: ChatMessage?) {
        super.bind(message)
        Logger.d("bubble Click")
    }
    override fun handleClick(message: ChatMessage?) {
        super.handleClick(message)
        // The listener call is skipped when the message is null.
        message?.apply {
            itemClickListener.onMessageClick(this)
        }
    }
}
