package app.im.kit.row

import android.view.View
import android.view.ViewGroup
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.ui.chatrow.BaseChatRow

/**
 * Makes the rows of one kind of message: the row view for a side (sent or received) and its holder.
 */
abstract class BaseRowAdapter<M, H : BaseMessageHolder> {
    abstract fun createChatRow(parent: ViewGroup?, isSender: Boolean): BaseChatRow

    abstract fun isForViewType(item: M, position: Int): Boolean

    abstract fun createViewHolder(view: View?, itemClickListener: ChatRowItemClickListener?): H
}
