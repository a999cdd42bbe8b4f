/*
 * Chat row holder that writes a debug log line on every bind and, on click, runs the base click
 * handling before handing the message to the item click listener.
 */
package app.chat.row.voice

import android.view.View
import app.im.listener.ChatRowItemClickListener
import common.util.log.Logger
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.kit.row.BaseMessageHolder

class ClickableBubbleHolder(itemView: View,itemClickListener: ChatRowItemClickListener?) : BaseMessageHolder(itemView,itemClickListener){

    override fun bind(message: ChatMessage?) {
        super.bind(message)
        Logger.d("bubble Click")
    }
    override fun handleClick(message: ChatMessage?) {
        super.handleClick(message)
        // The listener is reached only for a non-null message; a null one stops after the base
        // handling.
        message?.apply {
            itemClickListener.onMessageClick(this)
        }
    }
}
