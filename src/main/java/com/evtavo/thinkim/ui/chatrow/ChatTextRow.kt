/*
 * Draws a text message as its plain content in a sender or receiver bubble.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.widget.TextView
import com.evtavo.thinkim.R

/** The row of a text message. */
class ChatTextRow(context: Context, isSender: Boolean) : BaseChatRow(context, isSender) {
    private lateinit var contentView: TextView

    override fun inflateContent() {
        // Only isSender equal to true picks the sender layout; false or null picks the receiver
        // one.
        inflater?.inflate(if (isSender == true) R.layout.item_chat_text_sender_layout else R.layout.item_chat_text_receiver_layout, this)
    }

    override fun bindViews() {
        contentView = findViewById(R.id.tv_chatcontent)
    }

    override fun refreshViews() {
        contentView.text = message?.content
    }
}
