/*
 * Binds one chat message row. bind looks up the timestamp, avatar, bubble and optional progress
 * and error views, wires their clicks to the row listener, loads the avatar with Glide and
 * registers the holder as the message's status callback. The initial bind and every later status
 * callback end in updateProgressState, which reads item.status and toggles the spinner and error
 * icon. bind must run first, because the lateinit views and the click wiring are set up only
 * there; subclasses call super.bind before filling their own views.
 */
package app.im.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.core.im.model.ThinkConversation
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.MessageStatus
import app.im.listener.ChatRowItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.ChatMessageAdapter
import com.evtavo.thinkim.core.im.listener.ThinkCallBack
import common.util.log.Logger

/**
 * mutil column type of bindViewHolders
 *
 * @param item ChatMessage
 * @param conversation ThinkConversation
 * @param listener ChatRowItemClickListener
 */
@Deprecated("do not use")
abstract class BaseMessageHolder(
    private val item: ChatMessage,
    private val conversation: ThinkConversation,
    private val listener: ChatRowItemClickListener
) : ChatMessageAdapter.ItemBinder, ThinkCallBack {

    /**
     * These are assigned in bind; reading them before bind throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewAvatar: ImageView
    protected lateinit var bubbleLayout: ViewGroup
    protected lateinit var viewTime:TextView
    /**
     * Nullable because bind fetches them with getViewOrNull, so a layout without a spinner or
     * error icon skips status updates.
     */
    protected var ivError:ImageView?=null
    protected var progressBar:ProgressBar?=null

    private fun bindClickListeners() {
        bubbleLayout.setOnClickListener {
            listener.onBubbleClick(it, item)
        }
        bubbleLayout.setOnLongClickListener {
            listener.onBubbleLongClick(it, item)
            // Returning false leaves the long press unconsumed.
            false
        }
        viewAvatar.setOnClickListener {
            listener.onAvatarClick(item)
        }
        viewAvatar.setOnLongClickListener {
            // An avatar long press reports the conversation id, not the message.
            listener.onAvatarLongClick(conversation.id)
            false
        }
        ivError?.setOnClickListener {
            this.listener?.onErrorClick(item)
        }
    }

    /**
     * SENDING shows only the spinner, FAILED shows only the error icon, and SUCCESS hides both;
     * INVISIBLE keeps their layout space.
     */
    private fun updateProgressState(status: MessageStatus){
        when(status){
            MessageStatus.SENDING -> {
                progressBar?.visibility = View.VISIBLE
                ivError?.visibility = View.INVISIBLE
            }
            MessageStatus.SUCCESS ->{
                progressBar?.visibility = View.INVISIBLE
                ivError?.visibility = View.INVISIBLE
            }
            MessageStatus.FAILED ->{
                progressBar?.visibility = View.INVISIBLE
                ivError?.visibility = View.VISIBLE
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder) {
        super.onBindViewHolder(holder)
    }

    override fun bind(adapter: ChatMessageAdapter, holder: BaseViewHolder, data: MutableList<ChatMessage>, isSender: Boolean) {
        viewTime = holder.getView<TextView>(R.id.timestamp)
        viewAvatar = holder.getView<ImageView>(R.id.iv_userhead)
        bubbleLayout = holder.getView(R.id.bubble)
        progressBar = holder.getViewOrNull(R.id.progress_bar)
        ivError = holder.getViewOrNull(R.id.iv_error)
        bindClickListeners()
        val position = holder.layoutPosition
        val context = holder.itemView.context!!
        // Sender rows use conversation.senderAvatar() and other rows the conversation user's
        // avatar, which is null when user is null.
        val avatarUrl = if (isSender) {
            conversation.senderAvatar()
        } else {
            conversation.user?.avatar
        }
        Glide.with(context)
            .load(avatarUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.color.gray)
            )
            .into(viewAvatar)
        // Once registered, the message reports later status changes through onFail, onProgress and
        // onSuccess; the direct call below matches the indicators to the current status.
        item.setStatusCallback(this)
        updateProgressState(item.status)
    }

    /**
     * Each callback ignores its arguments and re-reads item.status.
     */
    override fun onFail() {
        Logger.d("onFail ${item.content}")
        updateProgressState(item.status)
    }

    override fun onProgress() {
        Logger.d("onProgress ${item.content}")
        updateProgressState(item.status)
    }

    override fun onSuccess(logId: Long) {
        Logger.d("OnSuccess ${item.content}")
        updateProgressState(item.status)
    }
}
