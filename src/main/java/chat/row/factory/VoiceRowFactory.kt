/*
 * Adapter delegate for voice messages: it accepts items with the voice content type, builds a
 * ChatVoiceRow for the sending or receiving side, and wraps its view in a VoiceChatRow holder with
 * the click listener.
 */
package chat.row.factory

import android.view.View
import android.view.ViewGroup
import app.chat.row.voice.VoiceChatRow
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatVoiceRow
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.kit.model.message.entity.ContentTypeVoice
import app.im.kit.row.BaseRowAdapter

class VoiceRowFactory : BaseRowAdapter<ChatMessage, VoiceChatRow>() {
    /**
     * A null parent throws NullPointerException, since its context is needed.
     */
    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow =
        ChatVoiceRow(parent!!.context, isSender)


    /**
     * Only contentType is compared; position is ignored.
     */
    override fun isForViewType(item: ChatMessage, position: Int) =
        item.contentType == ContentTypeVoice

    override fun createViewHolder(
        view: View?,
        itemClickListener: ChatRowItemClickListener?
    ): VoiceChatRow {
        // The view must be non-null, or the !! throws.
        return VoiceChatRow(view!!, itemClickListener)
    }
}
