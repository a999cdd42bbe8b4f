/*
 * Shows a chat's messages in a RecyclerView, picking each row's layout from an ordered list of row
 * factories and the message's side. getItemViewType packs the factory index and the side into one
 * int. onCreateViewHolder unpacks that int to build the row, and onBindViewHolder fills the row,
 * passing it the previous message for its timestamp. setData replaces the whole list at once. The
 * click listener set beforehand reaches both newly made holders and every bind.
 */
package com.evtavo.thinkim.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.im.kit.row.BaseMessageHolder
import app.im.kit.row.BaseRowAdapter
import app.im.listener.ChatRowItemClickListener
import chat.row.factory.FileRowFactory
import chat.row.factory.ImageRowFactory
import chat.row.factory.NoticeRowFactory
import chat.row.factory.TextRowFactory
import chat.row.factory.VideoRowFactory
import chat.row.factory.VoiceRowFactory
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.core.im.message.ChatMessage

/**
 * The messages of a chat, oldest first, each in the row its kind and side call for (the first row
 * factory that claims it). Reaching a new oldest message tells the listener onPageChanged(0).
 */
class ChatMessageAdapter : RecyclerView.Adapter<BaseMessageHolder>() {

    /** Binds one message to a row of BRVAH holders (the holders of app.im.holder). */
    interface ItemBinder {
        fun onBindViewHolder(holder: BaseViewHolder) {}

        fun bind(adapter: ChatMessageAdapter, holder: BaseViewHolder, data: MutableList<ChatMessage>, isSender: Boolean)

        fun onBindPlaceholder(holder: BaseViewHolder) {}
    }

    /**
     * Order decides ties: the first factory whose isForViewType accepts a message wins.
     * TextRowFactory comes last, so it only gets messages that no factory before it claimed.
     */
    private val factories: List<BaseRowAdapter<ChatMessage, out BaseMessageHolder>> = listOf(
        NoticeRowFactory(), VoiceRowFactory(), VideoRowFactory(), ImageRowFactory(), FileRowFactory(), TextRowFactory()
    )
    private val data = mutableListOf<ChatMessage>()
    private var listener: ChatRowItemClickListener? = null
    /**
     * localId of the message last bound at position 0. It keeps onPageChanged(0) from firing again
     * when the same top row is only rebound.
     */
    private var shownFirst: Long? = null

    val messages: List<ChatMessage> get() = data

    fun setData(messages: List<ChatMessage>) {
        data.clear()
        data.addAll(messages)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: ChatRowItemClickListener) {
        this.listener = listener
    }

    /** The oldest message shown. */
    fun firstMessage(): ChatMessage? = data.firstOrNull()

    /** The newest message shown. */
    fun lastMessage(): ChatMessage? = data.lastOrNull()

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        val message = data[position]
        val factory = factories.indexOfFirst { it.isForViewType(message, position) }
        // Odd types are the user's own messages and even types the other side's. For example,
        // ImageRowFactory at index 3 with a self message gives 3 * 2 + 1 = 7.
        return factory * 2 + if (message.isSelf) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageHolder {
        // Reverses getItemViewType: for type 7, 7 / 2 = 3 picks the factory and 7 % 2 = 1 selects
        // the sender-side row.
        val factory = factories[viewType / 2]
        val row = factory.createChatRow(parent, viewType % 2 == 1)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return factory.createViewHolder(row, listener)
    }

    override fun onBindViewHolder(holder: BaseMessageHolder, position: Int) {
        val message = data[position]
        holder.row.bind(message, position, listener, holder)
        // The row gets the message before it for its timestamp; getOrNull gives null for the first
        // row instead of failing at index -1.
        holder.row.setTimestamp(data.getOrNull(position - 1))
        holder.bind(message)
        if (position == 0 && shownFirst != message.localId) {
            shownFirst = message.localId
            listener?.onPageChanged(0)
        }
    }
}
