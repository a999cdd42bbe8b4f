/*
 * Draws a voice message's length and lets the player mark the bubble while it plays.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.widget.TextView
import com.evtavo.thinkim.R

/** The row of a voice message: its length, and whether it is playing. */
class ChatVoiceRow(context: Context, isSender: Boolean) : BaseChatRow(context, isSender) {
    private lateinit var lengthView: TextView

    override fun inflateContent() {
        inflater?.inflate(if (isSender == true) R.layout.item_chat_voice_sender_layout else R.layout.item_chat_voice_receiver_layout, this)
    }

    override fun bindViews() {
        lengthView = findViewById(R.id.tv_length)
    }

    override fun refreshViews() {
        // A message without a file body shows a length of 0.
        lengthView.text = context.getString(R.string.im_voice_length, message?.fileBody?.duration ?: 0)
    }

    fun startPlaying() {
        // Playing is shown only through the bubble's activated state, which stopPlaying clears;
        // the row keeps no other playing flag.
        bubbleLayout.isActivated = true
    }

    fun stopPlaying() {
        bubbleLayout.isActivated = false
    }
}
