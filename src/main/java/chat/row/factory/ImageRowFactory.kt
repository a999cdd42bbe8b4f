/*
 * Builds chat-list rows for messages whose content type is ContentTypeImage. A ChatImgRow view for
 * the sender or receiver side comes first, then an ImageMessageHolder wraps it together with the
 * click listener.
 */
package chat.row.factory

import android.view.View
import android.view.ViewGroup
import app.chat.row.voice.ImageMessageHolder
import app.im.kit.model.message.entity.ContentTypeImage
import app.im.kit.row.BaseRowAdapter
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatImgRow

/** Rows of image messages. */
class ImageRowFactory : BaseRowAdapter<ChatMessage, ImageMessageHolder>() {
    /**
     * parent must not be null: its context builds the row, and the !! throws on null.
     */
    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow = ChatImgRow(parent!!.context, isSender)

    /**
     * Only the content type decides; position plays no part.
     */
    override fun isForViewType(item: ChatMessage, position: Int) = item.contentType == ContentTypeImage

    /**
     * view must not be null (!!); a null listener is passed on unchanged.
     */
    override fun createViewHolder(view: View?, itemClickListener: ChatRowItemClickListener?): ImageMessageHolder =
        ImageMessageHolder(view!!, itemClickListener)
}
