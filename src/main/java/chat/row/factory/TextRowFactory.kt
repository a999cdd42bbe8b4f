/*
 * Builds a ChatTextRow for the sender or receiver side and wraps it in a BubbleHolder with the
 * click listener, for whichever messages reach this factory.
 */
package chat.row.factory

import android.view.View
import android.view.ViewGroup
import app.chat.row.voice.BubbleHolder
import app.im.kit.row.BaseRowAdapter
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import com.evtavo.thinkim.ui.chatrow.ChatTextRow

/** Rows of text messages: every message no other factory claims. */
class TextRowFactory : BaseRowAdapter<ChatMessage, BubbleHolder>() {
    /**
     * parent must not be null: its context is taken through !!.
     */
    override fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow = ChatTextRow(parent!!.context, isSender)

    /**
     * Matches every message, whatever its type or position, so other factories only get their
     * messages if they are asked first.
     */
    override fun isForViewType(item: ChatMessage, position: Int) = true

    /**
     * view must not be null (!!); a null listener is passed on as given.
     */
    override fun createViewHolder(view: View?, itemClickListener: ChatRowItemClickListener?): BubbleHolder =
        BubbleHolder(view!!, itemClickListener)
}
