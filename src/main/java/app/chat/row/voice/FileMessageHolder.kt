package app.chat.row.voice

import android.view.View
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.ui.activity.FileActivity
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.kit.row.BaseMessageHolder
import app.im.kit.util.PathUtils

class FileMessageHolder(itemView: View,itemClickListener: ChatRowItemClickListener?) : BaseMessageHolder(itemView,itemClickListener){

    override fun bind(message: ChatMessage?) {
        super.bind(message)
    }

    /**
     * Base click handling runs first. The listener is called afterwards, and only for a non-null
     * message; then the file's screen opens. It is skipped when the message or its fileBody is null.
     */
    override fun handleClick(message: ChatMessage?) {
        super.handleClick(message)
        message?.apply {
            itemClickListener.onMessageClick(this)
            fileBody?.apply {
                FileActivity.start(itemContext,getLocalUrl(),message.senderId,message.localId, PathUtils.getFilePath(getFileNameRemote()))
            }
        }
    }
}
