/*
 * Adapter delegate for video messages: it accepts items whose contentType is the video type,
 * builds a ChatVideoRow for the sender or receiver side, and wraps the row view in a
 * VideoMessageHolder that holds the click listener.
 */
package chat.row.factory

import android.view.View
import android.view.ViewGroup
import app.chat.row.voice.VideoMessageHolder
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatVideoRow
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.kit.model.message.entity.ContentTypeVideo
import app.im.kit.row.BaseRowAdapter

class VideoRowFactory : BaseRowAdapter<ChatMessage, VideoMessageHolder>() {
    /**
     * The parent's context is required, so a null parent throws NullPointerException at the !!.
     */
    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow =
        ChatVideoRow(parent!!.context, isSender)


    /**
     * The match depends only on contentType; position is not used.
     */
    override fun isForViewType(item: ChatMessage, position: Int) =
        item.contentType == ContentTypeVideo

    override fun createViewHolder(
        view: View?,
        itemClickListener: ChatRowItemClickListener?
    ): VideoMessageHolder {
        // A null view throws here.
        return VideoMessageHolder(view!!,itemClickListener)
    }

}
