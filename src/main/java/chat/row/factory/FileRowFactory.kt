/*
 * Builds chat-list rows for messages whose content type is ContentTypeFile: first a ChatFileRow
 * view for the sender or receiver side, then a FileMessageHolder wrapping that view with the row
 * click listener.
 */
package chat.row.factory

import android.view.View
import android.view.ViewGroup
import app.chat.row.voice.FileMessageHolder
import app.im.kit.model.message.entity.ContentTypeFile
import app.im.kit.row.BaseRowAdapter
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatFileRow

/** Rows of file messages. */
class FileRowFactory : BaseRowAdapter<ChatMessage, FileMessageHolder>() {
    /**
     * parent must not be null, because the row takes its context and the !! throws otherwise;
     * isSender picks the row's side.
     */
    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow = ChatFileRow(parent!!.context, isSender)

    /**
     * Matches on content type alone and ignores position.
     */
    override fun isForViewType(item: ChatMessage, position: Int) = item.contentType == ContentTypeFile

    /**
     * view must not be null (!!), while the listener may be null and is passed on as given.
     */
    override fun createViewHolder(view: View?, itemClickListener: ChatRowItemClickListener?): FileMessageHolder =
        FileMessageHolder(view!!, itemClickListener)
}
