package app.chat.row.voice

import android.view.View
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.ui.activity.FileActivity
import app.im.kit.model.message.entity.ChatMessage
import app.im.kit.row.BaseMessageHolder
import app.im.kit.util.PathUtils

class FileMessageHolder(itemView: View,itemClickListener: ChatRowItemClickListener?) : BaseMessageHolder(itemView,itemClickListener){

    override fun bind(message: ChatMessage?) {
        super.bind(message)
        // This runs on bind, not on click. It is skipped when the message or its fileBody is null.
        message?.fileBody?.apply {
            FileActivity.start(itemContext,getLocalUrl(),senderId,msgId, PathUtils.getFilePath(getFileNameRemote()))
        }
    }

    /**
     * Base click handling runs first. The listener is called afterwards, and only for a non-null
     * message.
     */
    override fun handleClick(message: ChatMessage?) {
        super.handleClick(message)
        message?.apply {
            itemClickListener.onMessageClick(this)
        }
    }
}
