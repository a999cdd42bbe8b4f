/*
 * Builds chat-list rows for recalled messages and for messages of type "joinUp". Each one is a
 * ChatNoticeRow view wrapped in a SimpleBubbleHolder with the click listener.
 */
package chat.row.factory

import android.view.View
import android.view.ViewGroup
import app.chat.row.voice.SimpleBubbleHolder
import app.im.kit.row.BaseRowAdapter
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatNoticeRow

/** Rows of the conversation's notices: recalled messages and agents joining. */
class NoticeRowFactory : BaseRowAdapter<ChatMessage, SimpleBubbleHolder>() {
    /**
     * parent must not be null, since the !! throws on null; isSender still picks the row's side.
     */
    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow = ChatNoticeRow(parent!!.context, isSender)

    /**
     * A recalled message matches whatever its content type. The type test is an exact string
     * comparison, case included.
     */
    override fun isForViewType(item: ChatMessage, position: Int) = item.isRecalled || item.type == "joinUp"

    /**
     * view must not be null (!!); the listener may be null.
     */
    override fun createViewHolder(view: View?, itemClickListener: ChatRowItemClickListener?): SimpleBubbleHolder =
        SimpleBubbleHolder(view!!, itemClickListener)
}
