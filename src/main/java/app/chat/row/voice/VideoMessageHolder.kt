package app.chat.row.voice

import android.view.View
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.kit.row.BaseMessageHolder
import app.im.kit.widget.player.ChatRowVoicePlayer

class VideoMessageHolder(itemView: View,itemClickListener: ChatRowItemClickListener?) : BaseMessageHolder(itemView,itemClickListener){
    override fun bind(message: ChatMessage?) {
        super.bind(message)
    }

    override fun handleClick(message: ChatMessage?) {
        super.handleClick(message)
        // Each touch stops the player returned by ChatRowVoicePlayer.getInstance(itemContext). Any
        // clip it is playing halts when this row's video is opened.
        ChatRowVoicePlayer.getInstance(itemContext).stop()
        message?.apply {
            itemClickListener.onMessageClick(this)
        }
    }
}
