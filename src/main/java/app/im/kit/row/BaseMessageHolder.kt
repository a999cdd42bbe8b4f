package app.im.kit.row

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.im.listener.ChatRowItemClickListener
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.ui.chatrow.BaseChatRow
import common.util.log.Logger

/**
 * The holder of one chat row (itemView is its BaseChatRow). bind runs when the row shows a message;
 * handleClick when its bubble is touched, which hands the message to bindMessage (what a touch does
 * with it); updateMessage redraws the row.
 */
open class BaseMessageHolder(itemView: View, listener: ChatRowItemClickListener?) :
    RecyclerView.ViewHolder(itemView), BaseChatRow.ItemActionCallback {

    val itemClickListener: ChatRowItemClickListener = listener ?: object : ChatRowItemClickListener {}
    val itemContext: Context get() = itemView.context
    val context: Context get() = itemView.context
    val row: BaseChatRow get() = itemView as BaseChatRow
    var message: ChatMessage? = null
        private set

    open fun bind(message: ChatMessage?) {
        this.message = message
        logImageView(message)
        updateMessage(message)
    }

    open fun handleClick(message: ChatMessage?) {
        bindMessage(message)
    }

    open fun logImageView(message: ChatMessage?) {
        Logger.d("bind ${message?.localId}")
    }

    open fun bindMessage(msg: ChatMessage?) {
    }

    open fun updateMessage(message: ChatMessage?) {
    }

    override fun onItemRetry(message: ChatMessage?) {
        message?.let { row.refresh(it) }
    }

    override fun onItemClick(message: ChatMessage?) {
        handleClick(message)
    }

    override fun onDetachedFromWindow() {
    }
}
